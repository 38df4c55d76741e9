/*
 * Drives the WeiKe tab of the main activity and the screens it opens: group lists, the group chat,
 * joining, voice meetings and ratings. Groups, messages and meetings are made through the ECDevice
 * managers, and the order of setup matters. imAs signs the IM service in as another account, so
 * the groups and meetings it makes belong to someone else. TestSupport.signIn then makes the test
 * user current, and groups made after that belong to the user. Activities are built with
 * Robolectric, and the main looper is idled after each step so SDK listeners and fragment
 * transactions run before the assertions.
 */
package com.ralrevel.xlx.ui;

import static com.ralrevel.xlx.ui.chatting.ChattingActivity.CONTACT_USER;
import static com.ralrevel.xlx.ui.meeting.VoiceMeetingActivity.EXTRA_MEETING_PASS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralrevel.xlx.R;
import com.ralrevel.xlx.TestSupport;
import com.ralrevel.xlx.adapter.WkGroupTypeAdapter;
import com.ralrevel.xlx.common.CCPAppManager;
import com.ralrevel.xlx.common.utils.ECPreferenceSettings;
import com.ralrevel.xlx.core.ClientUser;
import com.ralrevel.xlx.model.EventGroup;
import com.ralrevel.xlx.common.utils.ECPreferences;
import com.ralrevel.xlx.ui.chatting.ChattingActivity;
import com.ralrevel.xlx.ui.group.ApplyWithWkGroupPermissionActivity;
import com.ralrevel.xlx.ui.meeting.CreateWkVoiceMeetingActivity;
import com.ralrevel.xlx.ui.meeting.VoiceMeetingActivity;
import com.ralrevel.xlx.ui.wkactivity.util.ActivityIntro;
import com.ralrevel.xlx.widget.GroupTypeListView;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.meeting.ECMeeting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/** The WeiKe tab: group pages, voice meetings, the group chat, joining and rating, over the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeiKeTabTest {

    private static void idle() {
        // Runs everything queued on the main looper. Results of SDK calls, such as the list read
        // by meetings(), are only in place after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs the IM service in as another account (through SDKCoreHelper), before the app's own sign-in. */
    private static void imAs(String account) {
        // The user is stored in CCPAppManager before init, so init signs the IM service in with
        // that account.
        ClientUser user = new ClientUser();
        user.UserId = account;
        user.setLoginAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);
        CCPAppManager.setClientUser(user);
        SDKCoreHelper.init(RuntimeEnvironment.getApplication(), ECInitParams.LoginMode.FORCE_LOGIN);
        // Lets the forced sign-in finish before groups or meetings are made under it.
        idle();
    }

    /** A WeiKe group of the signed-in IM account: "wk_<type>;<title>", declare "<start>;<end>". */
    private static ECGroup group(String type, String title) {
        ECGroup g = new ECGroup();
        g.setName("wk_" + type + ";" + title);
        g.setDeclare("2030/01/01 10:00;2030/01/01 12:00");
        // No listener is passed. Callers read getGroupId() from the returned object, so the test
        // relies on createGroup filling the id into it.
        ECDevice.getECGroupManager().createGroup(g, null);
        return g;
    }

    /** A WeiKe group of the signed-in IM account named by its type alone: "wk_<type>", no title. */
    private static void untitled(String type) {
        ECGroup g = new ECGroup();
        g.setName("wk_" + type);
        // With no ';' and no title, the list rows and the chat use the type as the group's name,
        // as the tests check.
        ECDevice.getECGroupManager().createGroup(g, null);
    }

    private static void assertNoDialogShowing() {
        // Passes when no dialog was ever shown; otherwise every dialog shown so far must be
        // closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    private static WKMainActivity weiKeTab() {
        // Each call builds a new main activity. Clicking the WeiKe tab and idling runs the
        // fragment transaction that adds wkFragment.
        WKMainActivity main = Robolectric.buildActivity(WKMainActivity.class).setup().get();
        main.findViewById(R.id.tab_wk).performClick();
        idle();
        return main;
    }

    private static Fragment page(WKMainActivity main, Class<?> type) {
        // Only the children of wkFragment are searched, and the class must match exactly, so
        // subclasses are not found.
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("wkFragment")
                .getChildFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return f;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private static String chattingContact() {
        // Null if the key was never written.
        return ECPreferences.getSharedPreferences().getString(ECPreferenceSettings.SETTING_CHATTING_CONTACTID.getId(), null);
    }

    @Test
    public void weiKeTabShowsFourPagesAndSelectingOneRefreshesIt() throws Exception {
        TestSupport.signIn("13800001001", 1);
        WKMainActivity main = weiKeTab();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        for (Class<?> type : new Class<?>[]{WkHotGroupListFragment.class, WkTypeGroupListFragment.class,
                WkMeetingListFragment.class, WkVideoconferenceConversationFragment.class}) {
            page(main, type);
        }
        // The meeting is made after the tab is up, so the meeting list shows none until its page
        // is selected again.
        meeting("晚间课堂", "");
        ListView meetings = (ListView) main.findViewById(R.id.meeting_list);
        assertEquals(0, meetings.getAdapter().getCount());
        // Index 2 is the meeting page, and selecting it makes the page load meetings again.
        tabs.getTabAt(2).select();
        idle();
        assertEquals(1, meetings.getAdapter().getCount());
    }

    @Test
    public void hotGroupsMarkJoinedAndOwnGroupsAndOpenChatOrApply() throws Exception {
        TestSupport.api(); // before the app's first request, which reads the API address
        imAs(""); // the IM sign-in fails, so the search answers an error: its loading dialog closes
        weiKeTab();
        assertNoDialogShowing();

        // The first two groups belong to 13610000002. After signIn, the third group and the
        // untitled one belong to the test user.
        imAs("13610000002");
        ECGroup other = group("亲子教育", "亲子沟通");
        ECGroup joined = group("创业职场", "职场入门");
        TestSupport.signIn("13800001002", 1);
        // The user joins the second group, so of the four rows only the first is neither joined
        // nor owned.
        ECDevice.getECGroupManager().joinGroup(joined.getGroupId(), "", null);
        group("情感家庭", "婚姻课");
        untitled("长者堂");
        WKMainActivity main = weiKeTab();
        ListView list = (ListView) main.findViewById(R.id.group_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("亲子沟通", text(row.findViewById(R.id.tv_activity_title)));
        assertEquals("创建者：周三", text(row.findViewById(R.id.tv_activity_teacher_name)));
        // Row 0, where the user is not a member, opens the apply screen with the group id. Rows 1
        // to 3 (joined, own, and own untitled) open the chat named by the title, or by the type
        // when there is no title.
        list.performItemClick(null, 0, 0);
        assertEquals(other.getGroupId(), next(main, ApplyWithWkGroupPermissionActivity.class).getStringExtra("group_id"));
        list.performItemClick(null, 1, 0);
        assertEquals("职场入门", next(main, ChattingActivity.class).getStringExtra(CONTACT_USER));
        list.performItemClick(null, 2, 0);
        assertEquals("婚姻课", next(main, ChattingActivity.class).getStringExtra(CONTACT_USER));
        list.performItemClick(null, 3, 0);
        assertEquals("长者堂", next(main, ChattingActivity.class).getStringExtra(CONTACT_USER));

        // a group change (EventGroup) with the number of groups unchanged: one more search, then the list
        EventBus.getDefault().post(new EventGroup());
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        // Switching away from tab 0 and back refreshes the hot list after the group change.
        tabs.getTabAt(1).select();
        idle();
        tabs.getTabAt(0).select();
        // At most 100 tasks are run one at a time. A search that kept reposting itself would leave
        // the looper busy and fail the next assertion instead of hanging.
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertNoDialogShowing();
        // With the group count unchanged, the list still holds the same four rows.
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void typeListGroupsByExactTypeUnderPinnedSections() throws Exception {
        imAs("13610000002");
        ECGroup other = group("亲子教育", "亲子沟通");
        // The type 亲子教育班 is none of the sections, and only exact type names match, so this group
        // appears in no section.
        group("亲子教育班", "不在分类里");
        TestSupport.signIn("13800001003", 1);
        group("长者堂", "养生课");
        untitled("创业职场");
        WKMainActivity main = weiKeTab();
        GroupTypeListView list = (GroupTypeListView) page(main, WkTypeGroupListFragment.class)
                .getView().findViewById(R.id.group_list);
        WkGroupTypeAdapter adapter = (WkGroupTypeAdapter) list.getExpandableListAdapter();
        String sections = "";
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            sections += adapter.getGroup(i) + "" + adapter.getChildrenCount(i) + " ";
        }
        // Sections come in a fixed order, each followed by its count. 亲子教育 holds the other
        // account's group, 创业职场 the untitled one and 长者堂 the user's own; the rest are empty.
        assertEquals("后现代研究院0 亲子教育1 创业职场1 情感家庭0 长者堂1 ", sections);

        // The pinned header for section 1 is gone while the section is collapsed and appears once
        // the click expands it.
        assertEquals(GroupTypeListView.HeaderAdapter.PINNED_HEADER_GONE, adapter.getHeaderState(1, -1));
        // Flat positions shift as sections expand. Clicking 1 opens 亲子教育 and puts its group at 2;
        // then 长者堂 is at 5 with its group at 6, and 创业职场 is at 3 with its group at 4.
        list.performItemClick(null, 1, 0);
        assertEquals(GroupTypeListView.HeaderAdapter.PINNED_HEADER_VISIBLE, adapter.getHeaderState(1, -1));
        assertEquals(GroupTypeListView.HeaderAdapter.PINNED_HEADER_PUSHED_UP, adapter.getHeaderState(1, 0));
        list.performItemClick(null, 2, 0);
        // The other account's group needs an application, while the user's own groups open the
        // chat.
        assertEquals(other.getGroupId(), next(main, ApplyWithWkGroupPermissionActivity.class).getStringExtra("group_id"));
        list.performItemClick(null, 5, 0);
        list.performItemClick(null, 6, 0);
        assertEquals("养生课", next(main, ChattingActivity.class).getStringExtra(CONTACT_USER));
        list.performItemClick(null, 3, 0);
        list.performItemClick(null, 4, 0);
        // The untitled group's chat is named after its type.
        assertEquals("创业职场", next(main, ChattingActivity.class).getStringExtra(CONTACT_USER));
    }

    @Test
    public void groupChatShowsAndSendsMessagesWhileMarkedAsTheChattingContact() throws Exception {
        imAs("13610000002");
        ECGroup g = group("情感家庭", "婚姻课");
        // The other account posts before the user joins, so the chat must show history sent
        // earlier.
        ECDevice.getECChatManager().sendTextMessage(g.getGroupId(), "大家好", null);
        TestSupport.signIn("13800001004", 1);
        ECDevice.getECGroupManager().joinGroup(g.getGroupId(), "", null);
        // startChattingAction starts the chat from the application context. The intent is
        // therefore read from the application's shadow and used to build the activity.
        CCPAppManager.startChattingAction(RuntimeEnvironment.getApplication(), g.getGroupId(), "婚姻课");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ChattingActivity> controller = Robolectric.buildActivity(ChattingActivity.class, intent).setup();
        ChattingActivity chat = controller.get();
        idle();
        assertEquals("婚姻课", text(chat.findViewById(R.id.top_bar_title)));
        // While the chat is resumed, its group id is stored as the chatting contact. Pausing
        // clears it to an empty string, not null.
        assertEquals(g.getGroupId(), chattingContact());
        ListView lines = (ListView) chat.findViewById(R.id.chatting_history_lv);
        // History lines read "<sender>：<text>", and the user's own lines appear under 我.
        assertEquals("13610000002：大家好", lines.getAdapter().getItem(0));

        ((EditText) chat.findViewById(R.id.chatting_content_et)).setText("我来了");
        chat.findViewById(R.id.chatting_send_btn).performClick();
        idle();
        assertEquals("我：我来了", lines.getAdapter().getItem(1));

        // The top bar's right button opens the group rating with the group as a parcelable extra.
        chat.findViewById(R.id.btn_right).performClick();
        idle();
        ECGroup rated = next(chat, WkFeedbackGroupActivity.class).getParcelableExtra("group");
        assertEquals(g.getGroupId(), rated.getGroupId());
        controller.pause();
        assertEquals("", chattingContact());
    }

    @Test
    public void applyJoinsTheGroupAndOpensItsChat() throws Exception {
        imAs("13610000002");
        ECGroup g = group("亲子教育", "亲子沟通");
        TestSupport.signIn("13800001005", 1);
        ApplyWithWkGroupPermissionActivity apply = open(ApplyWithWkGroupPermissionActivity.class, new Intent().putExtra("group_id", g.getGroupId()));
        assertEquals("亲子沟通", text(apply.findViewById(R.id.group_name)));
        ((EditText) apply.findViewById(R.id.apply_reason)).setText("想学习");
        // Sending the application joins the group, opens its chat and finishes the apply screen.
        apply.findViewById(R.id.apply_btn).performClick();
        idle();
        Intent chat = next(apply, ChattingActivity.class);
        assertEquals(g.getGroupId(), chat.getStringExtra(ChattingActivity.RECIPIENTS));
        assertEquals("亲子沟通", chat.getStringExtra(CONTACT_USER));
        assertTrue(apply.isFinishing());
        final List<ECGroup> own = new ArrayList<ECGroup>();
        // Querying own groups after idling confirms the join. The user is in no other group, so
        // this one comes first.
        ECDevice.getECGroupManager().queryOwnGroups(new ECGroupManager.OnQueryOwnGroupsListener() {
            @Override
            public void onQueryOwnGroupsComplete(ECError error, List<ECGroup> groups) {
                own.addAll(groups);
            }
        });
        idle();
        assertEquals(g.getGroupId(), own.get(0).getGroupId());
    }

    private static void meeting(String name, String password) {
        // An empty password gives a meeting that opens without asking, as the meeting-list test
        // checks. No listener is passed.
        ECDevice.getECMeetingManager().createMultiMeetingByType(new ECMeetingManager.ECCreateMeetingParams.Builder()
                .setMeetingName(name).setMeetingPwd(password).create(), ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE, null);
    }

    private static List<ECMeeting> meetings() {
        // Filled by the listener, which has run by the time idle() returns.
        final List<ECMeeting> found = new ArrayList<ECMeeting>();
        ECDevice.getECMeetingManager().listAllMultiMeetingsByType("", ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE,
                new ECMeetingManager.OnListAllMeetingsListener() {
                    @Override
                    public void onListAllMeetings(ECError error, List<ECMeeting> meetings) {
                        found.addAll(meetings);
                    }
                });
        idle();
        return found;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Builds the activity through its whole start-up with the given intent, then idles so any
        // work it posted runs before the caller checks it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static Intent next(Activity activity, Class<?> type) {
        // Consumes the next started intent and checks its target. If no intent was started, the
        // check fails with a NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The three bars are set in the order content, effect, show, which is the order the success
     * toast lists them in. The button then submits.
     */
    private static void rate(Activity activity, float content, float effect, float show) {
        ((RatingBar) activity.findViewById(R.id.neirong_ratting)).setRating(content);
        ((RatingBar) activity.findViewById(R.id.xiaoguo_ratting)).setRating(effect);
        ((RatingBar) activity.findViewById(R.id.biaoxian_ratting)).setRating(show);
        activity.findViewById(R.id.button).performClick();
        idle();
    }

    @Test
    public void meetingListJoinsAskingThePasswordFirstAndOpensCreate() throws Exception {
        TestSupport.signIn("13800002001", 1);
        meeting("自由课堂", "");
        meeting("密码课堂", "1234");
        WKMainActivity main = weiKeTab();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        idle();
        ListView list = (ListView) main.findViewById(R.id.meeting_list);
        assertEquals(2, list.getAdapter().getCount());

        // The meeting without a password opens at once, with no password extra.
        list.performItemClick(null, 0, 0);
        Intent join = next(main, VoiceMeetingActivity.class);
        assertEquals("自由课堂", ((ECMeeting) join.getParcelableExtra(VoiceMeetingActivity.EXTRA_MEETING)).getMeetingName());
        assertNull(join.getStringExtra(EXTRA_MEETING_PASS));

        // The meeting with a password starts nothing until the dialog's entry is confirmed. The
        // typed password is then passed along.
        list.performItemClick(null, 1, 0);
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.sendrequest_content)).setText("1234");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1234", next(main, VoiceMeetingActivity.class).getStringExtra(EXTRA_MEETING_PASS));

        // create_meeting only opens the create screen.
        main.findViewById(R.id.create_meeting).performClick();
        next(main, CreateWkVoiceMeetingActivity.class);
    }

    @Test
    public void createMeetingNeedsANameThenClosesWithTheMeetingListed() throws Exception {
        TestSupport.signIn("13800002002", 1);
        CreateWkVoiceMeetingActivity create = Robolectric.setupActivity(CreateWkVoiceMeetingActivity.class);
        // With the name empty, creating only shows a toast, and the screen stays open.
        create.findViewById(R.id.create).performClick();
        idle();
        assertEquals(create.getString(R.string.create_meetingName_Null), getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.meeting_name)).setText("心理沙龙");
        ((EditText) create.findViewById(R.id.meeting_pass)).setText("1234");
        // Each option starts unchecked, so one click checks it.
        for (int id : new int[]{R.id.auto_close, R.id.auto_join, R.id.auto_del}) {
            create.findViewById(id).performClick();
            assertTrue(((CheckedTextView) create.findViewById(id)).isChecked());
        }
        create.findViewById(R.id.meetingroom_type).performClick();
        idle();
        // In the popup, the first view of child 1 is the NumberPicker and the first view of child
        // 0 confirms the choice. Value 2 selects the type shown as 没有提示音没有背景音.
        ViewGroup picker = (ViewGroup) shadowOf(create.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(0)).setValue(2);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("没有提示音没有背景音", text(create.findViewById(R.id.meetingroom_type)));

        create.findViewById(R.id.create).performClick();
        idle();
        // With a name given, create finishes the screen, and the new meeting is listed as valid
        // with one joined.
        assertTrue(create.isFinishing());
        ECMeeting made = meetings().get(0);
        assertEquals("心理沙龙", made.getMeetingName());
        assertTrue(made.isValidate());
        assertEquals(1, made.getJoined());
    }

    @Test
    public void voiceMeetingRefusesAWrongPasswordThenJoinsAndOffersRatingAndLeavingButNoQuestionsWithoutAForum() throws Exception {
        TestSupport.signIn("13800002003", 1);
        meeting("晚间课堂", "1234");
        Intent extras = new Intent().putExtra(VoiceMeetingActivity.EXTRA_MEETING, meetings().get(0))
                .putExtra(VoiceMeetingActivity.EXTRA_MEETING_JOIN, true);
        // The wrong password 0000 is refused with code 403: a toast is shown and the screen
        // finishes.
        VoiceMeetingActivity refused = open(VoiceMeetingActivity.class, new Intent(extras).putExtra(EXTRA_MEETING_PASS, "0000"));
        assertEquals("加入会议失败[403]", getTextOfLatestToast());
        assertTrue(refused.isFinishing());

        ActivityIntro.setSearchMeeting(null); // no forum of the activities tab was opened
        // The right password joins, and the joined count shows 1.
        VoiceMeetingActivity activity = open(VoiceMeetingActivity.class, new Intent(extras).putExtra(EXTRA_MEETING_PASS, "1234"));
        assertEquals("晚间课堂", text(activity.findViewById(R.id.meeting_name)));
        assertEquals("已有 1 人参与", text(activity.findViewById(R.id.meeting_joined)));
        // questions belong to a forum activity, which a meeting of the WeiKe tab has none of
        assertEquals(View.GONE, activity.findViewById(R.id.meeting_question).getVisibility());
        activity.findViewById(R.id.meeting_feedback).performClick();
        ECMeeting rated = next(activity, WkFeedbackMeetingActivity.class).getParcelableExtra("meeting");
        assertEquals("晚间课堂", rated.getMeetingName());
        // Leaving finishes the screen and takes the joined count back to 0.
        activity.findViewById(R.id.meeting_exit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, meetings().get(0).getJoined());
    }

    @Test
    public void ratingNeedsEachBarAboveZeroThenToastsTheRatingsAndCloses() throws Exception {
        imAs("13610000002");
        meeting("晚间课堂", "");
        ECMeeting meeting = meetings().get(0);
        TestSupport.signIn("13800002004", 1);
        // This group is made after signIn, so it belongs to the test user, unlike the meeting.
        ECGroup group = group("亲子教育", "亲子沟通");

        WkFeedbackMeetingActivity rateMeeting = open(WkFeedbackMeetingActivity.class, new Intent().putExtra("meeting", meeting));
        assertEquals("周三", text(rateMeeting.findViewById(R.id.meeting_owner)));
        assertEquals("晚间课堂", text(rateMeeting.findViewById(R.id.meeting_type)));
        // Checks run on content first, then on show. A zero in either one toasts its message and
        // keeps the screen open.
        rate(rateMeeting, 0, 3, 3);
        assertEquals("内容评分最低只能打1分哦", getTextOfLatestToast());
        rate(rateMeeting, 3, 3, 0);
        assertEquals("表现评分最低只能打1分哦", getTextOfLatestToast());
        assertFalse(rateMeeting.isFinishing());
        rate(rateMeeting, 1, 2, 3);
        // Ratings are shown as floats, so 1 becomes 1.0.
        assertEquals("打分成功\n您给互动课堂名称：晚间课堂\n内容打分1.0\n效果打分2.0\n表现打分3.0", getTextOfLatestToast());
        assertTrue(rateMeeting.isFinishing());

        WkFeedbackGroupActivity rateGroup = open(WkFeedbackGroupActivity.class, new Intent().putExtra("group", group));
        assertEquals("用户2004", text(rateGroup.findViewById(R.id.group_owner)));
        // The owner line gives the user's name and the type line the full group name. The toast
        // below uses only the title after ';'.
        assertEquals("wk_亲子教育;亲子沟通", text(rateGroup.findViewById(R.id.group_type)));
        rate(rateGroup, 5, 4, 3);
        assertEquals("打分成功\n您给微课名称：亲子沟通\n内容打分5.0\n效果打分4.0\n表现打分3.0", getTextOfLatestToast());
        assertTrue(rateGroup.isFinishing());

        ECGroup activity = new ECGroup(); // an activity's group, "ac_<name>", rated from its chat
        activity.setName("ac_读书会");
        ECDevice.getECGroupManager().createGroup(activity, null);
        // An ac_ name drops its prefix, giving 读书会 in the toast under the same 微课名称 label.
        rate(open(WkFeedbackGroupActivity.class, new Intent().putExtra("group", activity)), 5, 4, 3);
        assertEquals("打分成功\n您给微课名称：读书会\n内容打分5.0\n效果打分4.0\n表现打分3.0", getTextOfLatestToast());
    }
}
