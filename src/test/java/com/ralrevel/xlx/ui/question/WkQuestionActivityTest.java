/*
 * Robolectric tests of the question screens for group and meeting activities. They cover asking,
 * listing newest first, opening a question and answering it, plus the built-in sample data in
 * QuestionData. Each test signs in, creates an activity through ServerApi and records it in
 * ActivityIntro as a SearchGroup or a SearchMeeting. WkQuestionActivity started with the boolean
 * extra "group" works on the group, and without it on the meeting. Replies arrive asynchronously,
 * so every check after a request waits through waitFor or waitForRows, which idle the main looper
 * via TestSupport.idleUntil until the expected state holds.
 */
package com.ralrevel.xlx.ui.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrevel.xlx.QuestionData;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.TestSupport;
import com.ralrevel.xlx.http.CallbackHandler;
import com.ralrevel.xlx.http.ServerApi;
import com.ralrevel.xlx.model.Question;
import com.ralrevel.xlx.model.SearchGroup;
import com.ralrevel.xlx.model.SearchMeeting;
import com.ralrevel.xlx.ui.wkactivity.util.ActivityIntro;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WkQuestionActivityTest {

    /** A group activity (the screen opened with an extra): lists, asks, opens a question. */
    @Test
    public void groupQuestionsAreListedAskedAndOpened() throws Exception {
        TestSupport.signIn("13800000901", 1);
        SearchGroup group = new SearchGroup();
        // Type "1" with a groupCode creates the group activity, and its returned id becomes the
        // SearchGroup id.
        group.setId(createActivity("1", "groupCode", "g901"));
        group.setGroupId("g901");
        ActivityIntro.setSearchGroup(group);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WkQuestionActivity.class).putExtra("group", true);

        // The question is asked on one instance and read back on a second, fresh one. The row must
        // therefore come from the server's list rather than from the first screen's memory.
        ask(Robolectric.buildActivity(WkQuestionActivity.class, start).setup().get(), "孩子浮躁怎么办？", 1);

        WkQuestionActivity screen = Robolectric.buildActivity(WkQuestionActivity.class, start).setup().get();
        ListView list = waitForRows(screen, R.id.lv_question, 1);
        Question listed = (Question) list.getAdapter().getItem(0);
        assertEquals("孩子浮躁怎么办？", listed.getContent());
        // The listed question's activity id is the group id parsed as a long.
        assertEquals(Long.parseLong(group.getId()), listed.getActivityId());

        ask(screen, "如何面对失败？", 2);
        assertEquals("问题已提交", ShadowToast.getTextOfLatestToast());
        // The newer question is row 0 and the older one is row 1.
        assertEquals("如何面对失败？", row(list, 0, R.id.tv_question_info));
        assertEquals("孩子浮躁怎么办？", row(list, 1, R.id.tv_question_info));
        // A successful submit clears the input field.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_activity_remark)).getText().toString());

        // Position 1 is the older question, the one held in listed, and the started intent carries
        // it as the Serializable "question" extra.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(WkQuestionInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(listed.getId(), ((Question) opened.getSerializableExtra("question")).getId());
    }

    /** A question from the list shows with its answers, and a new answer goes first. */
    @Test
    public void anAnswerGoesFirstUnderTheQuestion() throws Exception {
        TestSupport.signIn("13800000902", 1);
        meetingActivity();
        final String[] ids = new String[1];
        // The answer is submitted only once the question's id comes back. ids[0] is filled only by
        // the inner callback, so waitFor returns once both replies are in.
        ServerApi.getInstance().submitQuestion(ActivityIntro.getSearchMeeting().getActivityID(), "怎样缓解焦虑？", new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                ServerApi.getInstance().submitAnswer(data.optString("questionID"), "多运动", new CallbackHandler() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        ids[0] = data.optString("answerID");
                    }
                });
            }
        });
        waitFor(ids);
        // Without the "group" extra, this screen lists the meeting's questions.
        WkQuestionActivity questions = Robolectric.setupActivity(WkQuestionActivity.class);
        waitForRows(questions, R.id.lv_question, 1).performItemClick(null, 0, 0);

        WkQuestionInfoActivity screen = Robolectric.buildActivity(WkQuestionInfoActivity.class,
                shadowOf(questions).getNextStartedActivity()).setup().get();
        assertEquals("怎样缓解焦虑？", ((TextView) screen.findViewById(R.id.question)).getText().toString());
        assertEquals("用户0902", ((TextView) screen.findViewById(R.id.question_user_name)).getText().toString());
        // The existing answer fills the single row before a new one is added.
        assertEquals("多运动", row(waitForRows(screen, R.id.lv_answer, 1), 0, R.id.tv_answer_info));

        answer(screen, "规律作息");
        ListView answers = waitForRows(screen, R.id.lv_answer, 2);
        // The new answer is row 0 and the earlier one row 1, and row 0 names the signed-in user as
        // its author.
        assertEquals("规律作息", row(answers, 0, R.id.tv_answer_info));
        assertEquals("多运动", row(answers, 1, R.id.tv_answer_info));
        assertEquals("用户0902", row(answers, 0, R.id.tv_question_person_name));

        // the built-in sample questions also take a new answer first, and keep every entry
        QuestionData sample = QuestionData.getInstance();
        // QuestionData is a shared singleton, so its data string is saved here and restored at the
        // end for later tests.
        String saved = sample.data;
        sample.setData("{\"question\":\"同一秒的提问\",\"submitTime\":\"2016/01/25 08:06:01\",answers:[]}");
        // setAnswer finds the question by its submit-time string. The checks expect four entries
        // afterwards, with the new answer first of two in entry 0.
        sample.setAnswer("2016/01/25 08:06:01", "{\"answer\":\"多鼓励\",\"submitTime\":\"2016/01/25 09:00:00\"}");
        JSONArray all = new JSONArray(sample.data);
        assertEquals(4, all.length());
        assertEquals(2, all.getJSONObject(0).getJSONArray("answers").length());
        assertEquals("多鼓励", all.getJSONObject(0).getJSONArray("answers").getJSONObject(0).getString("answer"));
        sample.data = saved;
    }

    /** An empty question is refused before it is sent; a question that had no answers takes its first. */
    @Test
    public void emptyQuestionIsRefusedAndAFirstAnswerIsShown() throws Exception {
        TestSupport.signIn("13800000903", 1);
        meetingActivity();
        WkQuestionActivity screen = Robolectric.setupActivity(WkQuestionActivity.class);
        waitForRows(screen, R.id.lv_question, 0);

        // Clicking with an empty field shows the refusal toast, and the list stays empty.
        screen.findViewById(R.id.btn_create_question).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("问题不能为空哦", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.lvQuestion.getAdapter().getCount());

        ask(screen, "孩子不爱说话怎么办？", 1);
        ListView list = (ListView) screen.findViewById(R.id.lv_question);
        // A question with no answers shows the placeholder text in its answer line.
        assertEquals("暂无回答", row(list, 0, R.id.tv_question_answer));
        list.performItemClick(null, 0, 0);
        WkQuestionInfoActivity info = Robolectric.buildActivity(WkQuestionInfoActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // With no answers, the info screen leaves the answer list without an adapter.
        assertNull(((ListView) info.findViewById(R.id.lv_answer)).getAdapter());

        answer(info, "多陪伴");
        ListView answers = waitForRows(info, R.id.lv_answer, 1);
        assertEquals("多陪伴", row(answers, 0, R.id.tv_answer_info));
        ListView again = waitForRows(Robolectric.setupActivity(WkQuestionActivity.class), R.id.lv_question, 1);
        // A fresh list screen summarizes the answer count and the first answer in the row's answer
        // line.
        assertEquals("1条回答：多陪伴", row(again, 0, R.id.tv_question_answer));
    }

    /** Creates an activity of the type through the app's API client; returns its id. */
    private static String createActivity(String type, String codeName, String code) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityType", type);
        map.put("title", "问答活动");
        map.put("categoryCode", "A");
        map.put("status", "0");
        // codeName selects the field that carries the code: groupCode for a group, meetingCode for
        // a meeting.
        map.put(codeName, code);
        // A one-element array lets the callback write the id that this method then waits for.
        final String[] id = new String[1];
        ServerApi.getInstance().getBaseApi().createActivity(map, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                // optString gives "" when "Id" is absent, which still ends the wait because only
                // null keeps waitFor going.
                id[0] = data.optString("Id");
            }
        });
        waitFor(id);
        return id[0];
    }

    /** A forum activity's meeting, recorded as the voice meeting screen finds it. */
    private static void meetingActivity() throws Exception {
        SearchMeeting meeting = new SearchMeeting();
        meeting.setMeetingNo("m900");
        // Type "0" with a meetingCode makes the meeting activity, and the meeting number equals
        // that code.
        meeting.setActivityID(createActivity("0", "meetingCode", "m900"));
        ActivityIntro.setSearchMeeting(meeting);
    }

    /**
     * Waits until a callback has stored a non-null value in the first slot.
     */
    private static void waitFor(final String[] value) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return value[0] != null;
            }
        });
    }

    /** Types the question, taps 提问 and waits until the list holds rows. */
    private static void ask(WkQuestionActivity screen, String text, int rows) throws Exception {
        ((EditText) screen.findViewById(R.id.et_activity_remark)).setText(text);
        screen.findViewById(R.id.btn_create_question).performClick();
        // rows is the total the list must reach, not the number added; the second question in the
        // first test waits for 2.
        waitForRows(screen, R.id.lv_question, rows);
    }

    /** Taps 回答, types into the dialog and confirms. */
    private static void answer(WkQuestionInfoActivity screen, String text) {
        screen.findViewById(R.id.answer).performClick();
        // Idling lets the answer dialog show, so getLatestDialog returns it.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tiwen)).setText(text);
        // No idle follows the confirm, so callers wait for the new row with waitForRows.
        dialog.findViewById(R.id.confirm).performClick();
    }

    private static ListView waitForRows(final android.app.Activity screen, int listId, final int rows) throws Exception {
        final ListView list = (ListView) screen.findViewById(listId);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter adapter = list.getAdapter();
                // A null adapter never matches, so even a wait for 0 rows lasts until the screen
                // has set its adapter.
                return adapter != null && adapter.getCount() == rows;
            }
        });
        return list;
    }

    /** The text a row shows in the view of the id. */
    private static String row(ListView list, int position, int id) {
        // Calling getView with no view to reuse builds a new row each time, so the text reflects
        // the adapter's current data.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
