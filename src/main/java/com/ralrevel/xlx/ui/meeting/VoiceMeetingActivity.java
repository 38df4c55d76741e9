/*
 * Shows one multi-party voice meeting taken from the EXTRA_MEETING parcel. When EXTRA_MEETING_JOIN
 * is true, it joins that meeting by number with the EXTRA_MEETING_PASS password. A successful join
 * sets mJoined and re-reads the meeting list to refresh the shown figures; a refused join ends the
 * screen. mJoined is the state that lets exitMeeting send the leave request at most once, whether
 * the exit comes from the buttons or from onDestroy. The 提问 button is shown only when
 * ActivityIntro's stored search meeting is this meeting.
 */
package com.ralrevel.xlx.ui.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrevel.xlx.R;
import com.ralrevel.xlx.common.utils.ToastUtil;
import com.ralrevel.xlx.model.SearchMeeting;
import com.ralrevel.xlx.ui.ECSuperActivity;
import com.ralrevel.xlx.ui.WkFeedbackMeetingActivity;
import com.ralrevel.xlx.ui.question.WkQuestionActivity;
import com.ralrevel.xlx.ui.wkactivity.util.ActivityIntro;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.meeting.ECMeeting;

import java.util.List;

/**
 * 语音会议界面: joins the meeting of the extras (with its password when one was typed), shows it,
 * and offers 提问, 评价 and 退出. Leaving the screen leaves the meeting.
 */
public class VoiceMeetingActivity extends ECSuperActivity implements View.OnClickListener {

    public static final String EXTRA_MEETING = "com.yuntongxun.ecdemo.Meeting";
    public static final String EXTRA_MEETING_PASS = "com.yuntongxun.ecdemo.Meeting_Pass";
    /**
     * When this extra is false or absent, the screen only displays the meeting; mJoined then stays
     * false, so leaving sends no exit request.
     */
    public static final String EXTRA_MEETING_JOIN = "com.yuntongxun.ecdemo.Meeting_Join";

    private ECMeeting mMeeting;
    /**
     * True from a code-200 join until the first exitMeeting call. Both the exit buttons and
     * onDestroy call exitMeeting, and this flag keeps the leave request from being sent twice.
     */
    private boolean mJoined;

    private TextView mNameView;
    private TextView mCreatorView;
    private TextView mJoinedView;

    @Override
    protected int getLayoutId() {
        return R.layout.wk_voice_meeting_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMeeting = getIntent().getParcelableExtra(EXTRA_MEETING);
        // Every later step reads mMeeting, so the screen closes before any view is bound.
        if (mMeeting == null) {
            ToastUtil.showMessage("无效的讲坛");
            finish();
            // finish() does not stop onCreate, so the return is what skips the rest.
            return;
        }
        getTopBarView().setTopBarToStatus(1, R.drawable.topbar_back_bt, -1, null, null, "互动课堂", null, this);

        mNameView = (TextView) findViewById(R.id.meeting_name);
        mCreatorView = (TextView) findViewById(R.id.meeting_creator);
        mJoinedView = (TextView) findViewById(R.id.meeting_joined);
        findViewById(R.id.meeting_question).setOnClickListener(this);
        // Decided once here; a later change in ActivityIntro does not show or hide the button.
        findViewById(R.id.meeting_question).setVisibility(hasForumActivity() ? View.VISIBLE : View.GONE);
        findViewById(R.id.meeting_feedback).setOnClickListener(this);
        findViewById(R.id.meeting_exit).setOnClickListener(this);
        showMeeting();

        if (getIntent().getBooleanExtra(EXTRA_MEETING_JOIN, false)) {
            // getStringExtra yields null when no password was passed, and that null goes to the
            // join call as it is.
            joinMeeting(getIntent().getStringExtra(EXTRA_MEETING_PASS));
        }
    }

    private void showMeeting() {
        mNameView.setText(mMeeting.getMeetingName());
        mCreatorView.setText("主持人：" + mMeeting.getCreator());
        mJoinedView.setText("已有 " + mMeeting.getJoined() + " 人参与");
    }

    /**
     * A refused join (wrong password, full, gone) shows its code and closes the screen.
     */
    private void joinMeeting(String password) {
        ECDevice.getECMeetingManager().joinMeetingByType(mMeeting.getMeetingNo(),
                ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE, password,
                new ECMeetingManager.OnCreateOrJoinMeetingListener() {
                    @Override
                    public void onCreateOrJoinMeeting(ECError error, String meetingNo) {
                        // A late answer after the screen has closed does nothing, and mJoined
                        // stays false.
                        if (isFinishing()) {
                            return;
                        }
                        if (error.errorCode == 200) {
                            mJoined = true;
                            refreshMeeting();
                        } else {
                            ToastUtil.showMessage("加入会议失败[" + error.errorCode + "]");
                            // mJoined stays false, so the onDestroy that follows sends no exit
                            // request.
                            finish();
                        }
                    }
                });
    }

    /**
     * Reads the meeting again from the live list, so the joined count includes this user.
     */
    private void refreshMeeting() {
        // Lists every multi-voice meeting with an empty filter string and looks for this one by
        // meeting number.
        ECDevice.getECMeetingManager().listAllMultiMeetingsByType("",
                ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE,
                new ECMeetingManager.OnListAllMeetingsListener() {
                    @Override
                    public void onListAllMeetings(ECError error, List<ECMeeting> meetings) {
                        // On failure the earlier figures simply stay on screen.
                        if (isFinishing() || error.errorCode != 200 || meetings == null) {
                            return;
                        }
                        for (ECMeeting meeting : meetings) {
                            // Takes the first entry with the same number; if none matches,
                            // mMeeting and the display are unchanged.
                            if (mMeeting.getMeetingNo().equals(meeting.getMeetingNo())) {
                                mMeeting = meeting;
                                showMeeting();
                                break;
                            }
                        }
                    }
                });
    }

    private void exitMeeting() {
        if (mJoined) {
            // The exit call names only the meeting type, not this meeting's number.
            ECDevice.getECMeetingManager().exitMeeting(ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE);
            // Cleared so that onDestroy, after an exit by button, does not leave a second time.
            mJoined = false;
        }
    }

    /**
     * The question screen reads the meeting and its forum activity from ActivityIntro, so 提问
     * shows only when ActivityIntro holds this meeting with an activity id.
     */
    private boolean hasForumActivity() {
        SearchMeeting searchMeeting = ActivityIntro.getSearchMeeting();
        // Needs both a non-null activity id and a matching meeting number; a stored meeting for
        // another room hides the button.
        return searchMeeting != null && searchMeeting.getActivityID() != null
                && mMeeting.getMeetingNo().equals(searchMeeting.getMeetingNo());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
            // The top-bar back button and 退出 both leave the meeting before closing.
            case R.id.meeting_exit:
                exitMeeting();
                finish();
                break;
            case R.id.meeting_question:
                startActivity(new Intent(this, WkQuestionActivity.class));
                break;
            case R.id.meeting_feedback:
                Intent intent = new Intent(this, WkFeedbackMeetingActivity.class);
                // Sends the current mMeeting, which is the refreshed copy once refreshMeeting has
                // found it.
                intent.putExtra("meeting", mMeeting);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Covers every other way the screen ends, such as the system back key, so a joined meeting
        // is always left.
        exitMeeting();
        super.onDestroy();
    }
}
