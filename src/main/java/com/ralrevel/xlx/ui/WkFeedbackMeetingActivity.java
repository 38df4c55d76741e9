/*
 * Screen where a user scores a meeting on three rating bars and submits the scores. onCreate binds
 * the views, reads an ECMeeting from the intent extra "meeting", and shows the creator's nickname
 * and the meeting name. Tapping the button runs checkRatting, which stops at the first bar left at
 * zero. When all three are set, a toast lists the meeting name and the three scores and the screen
 * closes.
 */
package com.ralrevel.xlx.ui;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.common.utils.ToastUtil;
import com.yuntongxun.ecsdk.meeting.ECMeeting;

public class WkFeedbackMeetingActivity extends ECSuperActivity {

    /**
     * 主持人昵称
     */
    @Bind(R.id.meeting_owner)
    TextView meetingOwner;
    /**
     * 直播主题
     */
    @Bind(R.id.meeting_owner_title)
    TextView meetingOwnerTitle;
    /**
     * 互动课堂名称
     */
    @Bind(R.id.meeting_type)
    TextView meetingType;
    /**
     * 内容打分
     */
    @Bind(R.id.neirong_ratting)
    AppCompatRatingBar neirongRatting;
    /**
     * 效果打分
     */
    @Bind(R.id.xiaoguo_ratting)
    AppCompatRatingBar xiaoguoRatting;
    /**
     * 表现打分
     */
    @Bind(R.id.biaoxian_ratting)
    AppCompatRatingBar biaoxianRatting;
    /**
     * 提交打分
     */
    @Bind(R.id.button)
    Button button;
    /**
     * Filled from the intent extras in onCreate; initData and button both read it, so the screen
     * needs the "meeting" extra to be present.
     */
    private ECMeeting meeting;

    @OnClick(R.id.button)
    public void button(View view) {

        // checkRatting shows its own toast for the first missing score, so nothing else happens on
        // failure.
        if (checkRatting()) {
            ToastUtil.showMessage("打分成功\n" +
                    "您给互动课堂名称：" + meeting.getMeetingName()
                    + "\n内容打分" + neirongRatting.getRating()
                    + "\n效果打分" + xiaoguoRatting.getRating()
                    + "\n表现打分" + biaoxianRatting.getRating()
            );
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wk_activity_feedback_meeting;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to run before initData, which writes into the bound text views.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            meeting = bundle.getParcelable("meeting");
        }
        initData();
    }

    private void initData() {
        // The creator's user id is turned into a display name through the built-in account table.
        meetingOwner.setText(userIdToUserNickName(meeting.getCreator()));
        meetingType.setText(meeting.getMeetingName());
    }

    /**
     * Returns the nickname of the first credential entry that contains userId, or an empty string
     * when none does.
     */
    private String userIdToUserNickName(String userId) {
        String nickName = "";
        // 在内置账号数据中查找该用户，取出其 userName 字段作为昵称
        for (int i = 0; i < AppData.DUMMY_CREDENTIALS.length; i++) {
            // split takes a regular expression and drops trailing empty pieces, so an entry counts
            // as a match only when userId occurs in it with text after it. Example:
            // "a-u1-b".split("u1") gives two pieces and matches, while "a-u1".split("u1") gives
            // one and does not.
            if (AppData.DUMMY_CREDENTIALS[i].split(userId).length>1) {
                // The nickname is taken as the text between userName":" and the next ",. For
                // example, {"userName":"Li","userId":"u1"} yields "Li".
                nickName = AppData.DUMMY_CREDENTIALS[i].split("userName\":\"")[1].split("\",")[0];
                break;
            }
        }
        return nickName;
    }

    /**
     * Checks content, then effect, then performance, and reports only the first bar at zero.
     * Example: ratings 0, 0, 3 give just the content toast and false.
     */
    private boolean checkRatting() {

        if (neirongRatting.getRating()<=0) {
            ToastUtil.showMessage("内容评分最低只能打1分哦");
        } else if (xiaoguoRatting.getRating()<=0) {
            ToastUtil.showMessage("效果评分最低只能打1分哦");
        } else if (biaoxianRatting.getRating()<=0) {
            ToastUtil.showMessage("表现评分最低只能打1分哦");
        } else {
            return  true;
        }

        return false;
    }
}
