/*
 * Robolectric tests for the activities tab of WKMainActivity and the create, details, enrol and
 * voice meeting screens it leads to, run against the shared ApiStandIn HTTP server and the IM
 * group manager. Each test signs in through TestSupport, seeds activities with the app's own
 * ServerApi client or creates them through the UI, then clicks views and checks what the screens
 * show and which screens they start. Server and IM answers arrive asynchronously, so the tests
 * idle the main looper until a condition holds rather than asserting straight away. Afterwards
 * they read the server or the IM search back to confirm what the UI changed.
 */
package com.ralrevel.xlx.ui.wkactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralrevel.xlx.R;
import com.ralrevel.xlx.TestSupport;
import com.ralrevel.xlx.apistub.ApiStandIn;
import com.ralrevel.xlx.http.CallbackHandler;
import com.ralrevel.xlx.http.ServerApi;
import com.ralrevel.xlx.model.WKActivity;
import com.ralrevel.xlx.ui.WKMainActivity;
import com.ralrevel.xlx.ui.chatting.ChattingActivity;
import com.ralrevel.xlx.ui.group.ApplyWithWkGroupPermissionActivity;
import com.ralrevel.xlx.ui.meeting.VoiceMeetingActivity;
import com.ralrevel.xlx.ui.question.WkQuestionActivity;
import com.ralrevel.xlx.ui.web.XlXInsideWebFragment;
import com.ralrevel.xlx.ui.wkactivity.util.ActivityIntro;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMatch;
import com.yuntongxun.ecsdk.meeting.ECMeeting;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WkActivitiesTest {

    private static final String MOBILE = "13800000701";

    @Test
    public void activitiesTabShowsOneOfItsThreePagesAtATime() throws Exception {
        TestSupport.signIn(MOBILE, 1);
        WKMainActivity main = Robolectric.buildActivity(WKMainActivity.class).setup().get();
        click(main, R.id.tab_activity);
        assertTrue(shown(main) instanceof XlXInsideWebFragment);
        // serve() routes every request while holding this same monitor, so any list request sent
        // inside this block cannot be answered until the block exits and the pages that sent it
        // have already been replaced.
        synchronized (ApiStandIn.shared()) { // holds the server's answers until the pages are left
            click(main, R.id.tv_online_activity);
            // A second click on the tab already shown must still leave exactly one page in the
            // container, which shown() asserts.
            click(main, R.id.tv_online_activity);
            assertEquals(1, ((WKActivityOnlineFragment) shown(main)).type);
            click(main, R.id.tv_forum_activity);
            assertEquals(0, ((WKActivityOnlineFragment) shown(main)).type);
            click(main, R.id.tv_offline_activity);
            assertTrue(shown(main) instanceof XlXInsideWebFragment);
        }
        waitNoDialogShowing(); // the loads answer pages whose views are gone
        idle();
    }

    @Test
    public void groupListFiltersByFieldAndOpensDetailsAndCreation() throws Exception {
        TestSupport.signIn(MOBILE, 1);
        // Two groups (type 1) in categories A and B and one forum (type 0) in B; the group tab
        // should list only the two groups, which is why openList waits for 2 items.
        seed(1, "读书会", "A", null, null, "0");
        seed(1, "情感沙龙", "B", null, null, "0");
        seed(0, "心灵讲坛", "B", null, "no-such-meeting", "0");
        WKMainActivity main = Robolectric.buildActivity(WKMainActivity.class).setup().get();
        ListView list = openList(main, R.id.tv_online_activity, 2);
        waitNoDialogShowing(); // no loading dialog is left over the page
        ((Spinner) main.findViewById(R.id.spinner_category)).setSelection(3); // 亲子教育: none
        waitForItems(list, 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.noDataTv).getVisibility());
        ((Spinner) main.findViewById(R.id.spinner_category)).setSelection(2); // 情感婚恋
        // Only the group seeded under code B remains, so this spinner entry selects a category
        // whose codes take in B on the server.
        waitForItems(list, 1);
        assertEquals(View.GONE, main.findViewById(R.id.noDataTv).getVisibility());
        assertEquals("情感沙龙", ((WKActivity) list.getAdapter().getItem(0)).getTitle());

        // A null view is enough: the click is resolved by position 0 through the list's adapter.
        list.performItemClick(null, 0, 0);
        TestSupport.started(main, WKActivityIntroActivity.class);
        // The tapped activity is handed to the details screen through ActivityIntro's static
        // holder, not through the intent.
        assertEquals("情感沙龙", ActivityIntro.getWKActivity().getTitle());
        click(main, R.id.iv_create_activity);
        // The create button passes on the tab's type, 1 for groups.
        assertEquals(1, TestSupport.started(main, WKCreateActivityActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void forumIsCreatedWithAMeetingListedWhileItIsLiveAndJoinedWithItsPassword() throws Exception {
        TestSupport.signIn(MOBILE, 1);
        // This forum names a meeting that does not exist, so after the forum below is created the
        // server holds two forums, yet the list must show only the one with a live meeting.
        seed(0, "已散讲坛", "A", null, "no-such-meeting", "0");
        Activity create = createScreen(0);
        type(create, R.id.et_activity_name, " ");
        click(create, R.id.btn_create);
        TestSupport.waitToast("创建讲坛失败[400]"); // the meeting service takes no blank name
        // The loading dialog must close before the name is retyped, or the second click could land
        // while the first request is still pending.
        waitNoDialogShowing();
        type(create, R.id.et_activity_name, "心灵讲坛");
        type(create, R.id.et_activity_password, "1234");
        click(create, R.id.btn_create);
        // A successful create closes the screen; nothing else signals that the forum and its
        // meeting exist.
        waitFinishing(create);
        WKMainActivity main = Robolectric.buildActivity(WKMainActivity.class).setup().get();
        ListView list = openList(main, R.id.tv_forum_activity, 1);
        WKActivity forum = (WKActivity) list.getAdapter().getItem(0);
        // Forum items carry the ECMeeting found for their meeting code, so its name must be the
        // one typed at creation.
        assertEquals("心灵讲坛", forum.meeting.getMeetingName());
        list.performItemClick(null, 0, 0);
        // joinWithPassword types "1234", the password given at creation at the step above.
        offersQuestions(joinWithPassword(main, forum.getMeetingCode()));

        // The list opens only a group's details; a forum's are the same screen.
        ActivityIntro.setWKActivity(forum);
        ActivityController<WKActivityIntroActivity> screen =
                Robolectric.buildActivity(WKActivityIntroActivity.class).create().start().resume();
        Activity intro = screen.get();
        click(intro, R.id.btn_download); // before the meeting list answers
        assertEquals("群组正在准备中，请稍后进入...", ShadowToast.getTextOfLatestToast());
        // Only after the screen is visible and the looper idles does the meeting list answer,
        // which enables the join button.
        screen.visible();
        idle();
        click(intro, R.id.btn_question_answer_more);
        // A forum opens its questions with no extras, unlike a group, whose details pass extras.
        assertNull(TestSupport.started(intro, WkQuestionActivity.class).getExtras());
        click(intro, R.id.btn_download);
        offersQuestions(joinWithPassword(intro, forum.getMeetingCode()));
    }

    @Test
    public void createChecksNameAndTimeThenMakesTheIMGroupAndTheActivity() throws Exception {
        TestSupport.signIn(MOBILE, 1);
        Activity create = createScreen(1);
        assertEquals("群组", text(create, R.id.et_activity_type));
        // An empty name is rejected on the device before any request, so the toast can be read
        // without waiting.
        click(create, R.id.btn_create);
        assertEquals("请设置群组名称", ShadowToast.getTextOfLatestToast());
        // A single space gets past the app's own check, but the server trims titles and answers
        // with an error that the app shows as a toast.
        type(create, R.id.et_activity_name, " ");
        click(create, R.id.btn_create);
        TestSupport.waitToast("请填写活动名称"); // the server's answer
        waitNoDialogShowing();
        assertTrue(!create.isFinishing());
        click(create, R.id.et_activity_start_time);
        pick(-1); // last year
        assertEquals("您不能选择之前的日期", ShadowToast.getTextOfLatestToast());
        // The rejected date leaves the field empty instead of filling it in.
        assertEquals("", text(create, R.id.et_activity_start_time));

        type(create, R.id.et_activity_name, "读书会");
        click(create, R.id.btn_choose_activity_category);
        // One step on the category wheel must map to category code B, checked at the server below.
        pick(1); // 情感婚恋
        click(create, R.id.et_activity_start_time);
        pick(1); // next year
        click(create, R.id.btn_create);
        waitFinishing(create);
        // The server lists newest first, and this is the only group, so index 0 is the one just
        // created.
        JSONObject created = serverList(1).getJSONObject(0);
        assertEquals("B", created.getString("categorycode"));
        // Turning the year wheel one step forward must store a start date whose year is the
        // current year plus one, e.g. "2026-" when run in 2025.
        assertTrue(created.getString("StartDt").startsWith((Calendar.getInstance().get(Calendar.YEAR) + 1) + "-"));
        // The stored GroupCode is the IM group's id, and the app names that group "ac_" followed
        // by the title.
        assertEquals("ac_读书会", imGroups(ECGroupMatch.SearchType.GROUPID, created.getString("GroupCode")).get(0).getName());
    }

    @Test
    public void groupDetailsCountMembersOpenQuestionsEnrolAndChatAndDissolve() throws Exception {
        TestSupport.signIn(MOBILE, 1);
        Activity create = createScreen(1);
        type(create, R.id.et_activity_name, "读书会");
        click(create, R.id.btn_create);
        waitFinishing(create);
        String groupId = serverList(1).getJSONObject(0).getString("GroupCode");
        ActivityController<WKActivityIntroActivity> first =
                Robolectric.buildActivity(WKActivityIntroActivity.class, tapFirstGroup()).setup();
        // The creator is the only member at this point and nobody has enrolled; the count text
        // must read one on the first visit.
        waitText(first.get(), R.id.tv_activity_had_apply, "已有 1 人参与");
        first.pause().stop().destroy(); // back, then a second visit
        // The second visit goes through the list again and must show the same count.
        Activity intro = openIntro();
        assertEquals("读书会", text(intro, R.id.tv_activity_name));
        assertEquals("进行中", text(intro, R.id.tv_activity_user_status));
        assertEquals("心理咨询", text(intro, R.id.tv_activity_type));
        waitText(intro, R.id.tv_activity_had_apply, "已有 1 人参与");

        click(intro, R.id.btn_question_answer_more);
        // Opened from a group, the question screen gets extras, in contrast to the forum case
        // earlier in this file.
        assertNotNull(TestSupport.started(intro, WkQuestionActivity.class).getExtras());
        click(intro, R.id.tv_activity_had_apply);
        TestSupport.started(intro, WKEnrollActivity.class);
        click(intro, R.id.btn_download);
        Intent chat = TestSupport.started(intro, ChattingActivity.class);
        // The chat goes to the IM group id stored on the server as GroupCode.
        assertEquals(groupId, chat.getStringExtra(ChattingActivity.RECIPIENTS));
        assertEquals("读书会", chat.getStringExtra(ChattingActivity.CONTACT_USER));

        assertEquals("解散群组", text(intro, R.id.btn_share_class));
        click(intro, R.id.btn_share_class);
        TestSupport.waitToast("群组已解散");
        waitFinishing(intro);
        // Dissolving must both remove the IM group and set the activity's status to 2 on the
        // server.
        assertTrue(imGroups(ECGroupMatch.SearchType.GROUPID, groupId).isEmpty());
        assertEquals(2, serverList(1).getJSONObject(0).getInt("Status"));
    }

    @Test
    public void enteringAnUnfoundGroupAsksToApplyAndDissolvingEndsIt() throws Exception {
        TestSupport.signIn(MOBILE, 1);
        // The seeded group code names no IM group, and status "1" is given so the shown status can
        // be checked.
        seed(1, "读书会", "A", "no-such-group", null, "1");
        ActivityController<WKActivityIntroActivity> screen =
                Robolectric.buildActivity(WKActivityIntroActivity.class, tapFirstGroup()).create().start().resume();
        Activity intro = screen.get();
        click(intro, R.id.btn_download); // before the IM search answers
        screen.visible();
        // The IM search answers only now; the click made before it must still end on the apply
        // screen, and the join button is then hidden.
        idle();
        assertEquals("no-such-group", TestSupport.started(intro, ApplyWithWkGroupPermissionActivity.class).getStringExtra("group_id"));
        assertEquals(View.GONE, intro.findViewById(R.id.btn_download).getVisibility());

        assertEquals("未开始", text(intro, R.id.tv_activity_user_status));
        click(intro, R.id.btn_share_class);
        // Ending writes status 2 to the server, which the screen then shows as 已结束.
        waitText(intro, R.id.tv_activity_user_status, "已结束");
        assertEquals(2, serverList(1).getJSONObject(0).getInt("Status"));

        // 更多 lists this activity's questions, not those of a group found on another screen
        click(intro, R.id.btn_question_answer_more);
        TestSupport.started(intro, WkQuestionActivity.class);
        // The search group built for this screen must carry the activity's own server Id and
        // seeded group code.
        assertEquals(serverList(1).getJSONObject(0).getString("Id"), ActivityIntro.getSearchGroup().getId());
        assertEquals("no-such-group", ActivityIntro.getSearchGroup().getGroupId());
    }

    @Test
    public void enrolChecksThePhoneSendsACodeEnrolsAndTheDetailsCountComesFromTheServer() throws Exception {
        TestSupport.signIn(MOBILE, 1);
        seed(1, "读书会", "A", "no-such-group", null, "0");
        // The group has no IM members and no enrollments, so the count starts at zero.
        assertEquals("已有 0 人参与", text(openIntro(), R.id.tv_activity_had_apply));
        // Built without an intent, right after openIntro tapped and stored the activity.
        Activity enroll = Robolectric.buildActivity(WKEnrollActivity.class).setup().get();
        // Seven digits fail the app's phone check before any request is sent, hence no wait for
        // the toast.
        type(enroll, R.id.et_phone, "1380000");
        click(enroll, R.id.btn_verify_code);
        assertEquals("手机号码格式有误", ShadowToast.getTextOfLatestToast());
        type(enroll, R.id.et_phone, MOBILE);
        click(enroll, R.id.btn_verify_code);
        TestSupport.waitToast("验证码发送成功");

        type(enroll, R.id.et_user_name, "小王");
        // The code is read from the server's memory, where the verification request stored it.
        String code = ApiStandIn.shared().lastCode(MOBILE);
        type(enroll, R.id.et_verify_code, code);
        type(enroll, R.id.et_phone, "");
        click(enroll, R.id.btn_confirm);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Eleven digits starting with 1 would match the server's pattern ^1[0-9]{10}$, yet the app
        // refuses this number itself, as the unawaited toast shows.
        type(enroll, R.id.et_phone, "12912345678");
        click(enroll, R.id.btn_confirm);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(enroll, R.id.et_phone, MOBILE);
        // The server leaves a code in place after a wrong guess, so the right code can still be
        // used on the next try.
        type(enroll, R.id.et_verify_code, code + "0"); // mistyped
        click(enroll, R.id.btn_confirm);
        TestSupport.waitToast("验证码错误");
        type(enroll, R.id.et_verify_code, code);
        click(enroll, R.id.btn_confirm);
        TestSupport.waitToast("报名成功");
        // the countdown restarts at 60 and goes down one a second, with one timer
        final long end = System.currentTimeMillis() + 2500;
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
        // Digits are stripped out of the button text; a restart at 60 with a single one-second
        // timer gives 58 after two ticks, so 57 leaves one tick of margin, while a second timer
        // would count faster.
        assertTrue(Integer.parseInt(text(enroll, R.id.btn_verify_code).replaceAll("\\D", "")) >= 57);
        assertEquals(1, serverList(1).getJSONObject(0).getInt("EnrollCount"));
        // A fresh details screen must now read the server's EnrollCount of 1.
        assertEquals("已有 1 人参与", text(openIntro(), R.id.tv_activity_had_apply));
    }

    /**
     * Runs everything already queued on the main looper, including posted callbacks from requests
     * that have answered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles after the click so that handlers posted by the click run before the caller asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Turns the first wheel of the shown picker by steps and presses 确定. */
    private static void pick(int steps) {
        // Pickers are shown in a PopupWindow; the panel's second child holds the wheels and the
        // first child's first view is the confirm button.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup panel = (ViewGroup) popup.getContentView();
        NumberPicker wheel = (NumberPicker) ((ViewGroup) panel.getChildAt(1)).getChildAt(0);
        wheel.setValue(wheel.getValue() + steps);
        ((ViewGroup) panel.getChildAt(0)).getChildAt(0).performClick();
        idle();
    }

    /** Enters the meeting the join names and checks that its 提问 shows and opens the questions. */
    private static void offersQuestions(Intent join) throws Exception {
        Activity meeting = Robolectric.buildActivity(VoiceMeetingActivity.class, join).setup().get();
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.meeting_question).getVisibility());
        click(meeting, R.id.meeting_question);
        assertNull(TestSupport.started(meeting, WkQuestionActivity.class).getExtras());
    }

    /** Types the password into the shown dialog, confirms, and checks the meeting is entered with it. */
    private static Intent joinWithPassword(Activity from, String meetingNo) throws Exception {
        // The latest dialog is the password prompt the join opened; typing "1234" only works
        // because that password was given when the forum was created.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.sendrequest_content)).setText("1234");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent join = TestSupport.started(from, VoiceMeetingActivity.class);
        // The meeting travels as a parcelable ECMeeting, and its number must match the forum's
        // meeting code.
        assertEquals(meetingNo, ((ECMeeting) join.getParcelableExtra(VoiceMeetingActivity.EXTRA_MEETING)).getMeetingNo());
        assertEquals("1234", join.getStringExtra(VoiceMeetingActivity.EXTRA_MEETING_PASS));
        assertTrue(join.getBooleanExtra(VoiceMeetingActivity.EXTRA_MEETING_JOIN, false));
        return join;
    }

    private static Activity createScreen(int type) {
        // type 0 opens the forum form and 1 the group form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WKCreateActivityActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(WKCreateActivityActivity.class, intent).setup().get();
    }

    /** The one page shown under the activities tab. */
    private static Fragment shown(WKMainActivity main) {
        // Exactly one child view in the container shows that switching pages replaces the page
        // rather than stacking it.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.activityContainerLayout)).getChildCount());
        return main.getSupportFragmentManager().findFragmentById(R.id.activityContainerLayout);
    }

    private static ListView openList(WKMainActivity main, int tab, int items) throws Exception {
        // The activities tab is clicked first so the sub-tab's views exist before they are
        // clicked.
        click(main, R.id.tab_activity);
        click(main, tab);
        ListView list = (ListView) main.findViewById(R.id.lv_activity);
        waitForItems(list, items);
        return list;
    }

    /** Taps the first item of the group tab; answers the screen it starts. */
    private static Intent tapFirstGroup() throws Exception {
        // Each call builds a new main screen, so the tap also stores the first group in
        // ActivityIntro before the returned intent is used.
        WKMainActivity main = Robolectric.buildActivity(WKMainActivity.class).setup().get();
        openList(main, R.id.tv_online_activity, 1).performItemClick(null, 0, 0);
        return TestSupport.started(main, WKActivityIntroActivity.class);
    }

    private static Activity openIntro() throws Exception {
        // The extra idle lets the first answers started by setup reach the views.
        Activity intro = Robolectric.buildActivity(WKActivityIntroActivity.class, tapFirstGroup()).setup().get();
        idle();
        return intro;
    }

    private static void waitForItems(final ListView list, final int count) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is null until the first load finishes, which must not count as a
                // match.
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    private static void waitText(final Activity activity, final int id, final String text) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(activity, id));
            }
        });
    }

    private static void waitNoDialogShowing() throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every dialog ever shown is checked, not just the latest, because a loading
                // dialog may sit behind a newer one.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing()) return false;
                }
                return true;
            }
        });
    }

    private static void waitFinishing(final Activity activity) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    private static void waitFor(final List<?> filled) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each request helper below waits here for its callback to add an entry; seed and
                // serverList add only on success.
                return !filled.isEmpty();
            }
        });
    }

    /** Creates an activity as the signed-in user through the app's API client. */
    private static void seed(int type, String title, String category, String groupCode, String meetingCode,
            String status) throws Exception {
        // The keys are the form fields that createActivity reads; with no startDT given, the
        // server uses the creation time as the start time.
        HashMap<String, String> map = new HashMap<>();
        map.put("activityType", String.valueOf(type));
        map.put("title", title);
        map.put("categoryCode", category);
        map.put("status", status);
        if (groupCode != null) map.put("groupCode", groupCode);
        if (meetingCode != null) map.put("meetingCode", meetingCode);
        final List<JSONObject> answer = new ArrayList<>();
        ServerApi.getInstance().getBaseApi().createActivity(map, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                answer.add(data);
            }
        });
        waitFor(answer);
    }

    /** The server's activities of the type, newest first. */
    private static JSONArray serverList(int type) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        // Only the type is sent, so every status and category matches, and the server's default
        // page of 20 is used.
        map.put("type", String.valueOf(type));
        final List<JSONArray> answer = new ArrayList<>();
        ServerApi.getInstance().getBaseApi().getActivityList(map, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                answer.add(data.optJSONArray("List"));
            }
        });
        waitFor(answer);
        return answer.get(0);
    }

    private static List<ECGroup> imGroups(ECGroupMatch.SearchType by, String keywords) throws Exception {
        ECGroupMatch match = new ECGroupMatch(by);
        match.setKeywords(keywords);
        final List<List<ECGroup>> answer = new ArrayList<>();
        ECDevice.getECGroupManager().searchPublicGroups(match, new ECGroupManager.OnSearchPublicGroupsListener() {
            @Override
            public void onSearchPublicGroupsComplete(ECError error, List<ECGroup> groups) {
                // The groups are recorded whatever the error value, so a search that finds nothing
                // still ends the wait.
                answer.add(groups);
            }
        });
        waitFor(answer);
        return answer.get(0);
    }
}
