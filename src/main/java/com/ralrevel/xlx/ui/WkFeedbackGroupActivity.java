/*
 * Lets the user give a group three ratings and shows the scores. onCreate binds the views, reads
 * the ECGroup from the intent extras, and fills in the group name. It also fills in the owner's
 * nickname, which is fetched asynchronously from the chat manager and falls back to the owner
 * account. Pressing the button checks that each rating is above zero. It then shows a toast
 * listing the chat title and the three scores, and closes the screen.
 */
package com.ralrevel.xlx.ui;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrevel.xlx.R;
import com.ralrevel.xlx.ui.group.ApplyWithWkGroupPermissionActivity;
import com.ralrevel.xlx.common.utils.ToastUtil;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.PersonInfo;
import com.yuntongxun.ecsdk.im.ECGroup;

public class WkFeedbackGroupActivity extends ECSuperActivity {

    /**
     * Package-private so the generated binder in this package can assign these fields during
     * ButterKnife.bind.
     */
    @Bind(R.id.group_owner)
    TextView groupOwner;
    @Bind(R.id.group_owner_title)
    TextView groupOwnerTitle;
    @Bind(R.id.group_type)
    TextView groupType;
    @Bind(R.id.group_time_title)
    TextView groupTimeTitle;
    @Bind(R.id.group_owner_license)
    TextView groupOwnerLicense;
    @Bind(R.id.neirong_ratting)
    AppCompatRatingBar neirongRatting;
    @Bind(R.id.xiaoguo_ratting)
    AppCompatRatingBar xiaoguoRatting;
    @Bind(R.id.biaoxian_ratting)
    AppCompatRatingBar biaoxianRatting;
    @Bind(R.id.button)
    Button button;

    @OnClick(R.id.button)
    public void button(View view) {
        // When checkRatting fails, its toast has already named the missing score and the screen
        // stays open.
        if(checkRatting()){
            // The course name is the chat title.
            ToastUtil.showMessage("打分成功\n您给微课名称：" + ApplyWithWkGroupPermissionActivity.toChatTitle(group.getName())
                    + "\n内容打分" + neirongRatting.getRating() + "\n效果打分" + xiaoguoRatting.getRating() +
                    "\n表现打分" + biaoxianRatting.getRating());
            finish();
        }

    }
    /**
     * Read from the intent's "group" parcelable extra in onCreate.
     */
    private ECGroup group;
    @Override
    protected int getLayoutId() {
        return R.layout.wk_activity_feedback_group;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData, which writes to the bound views.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            group = bundle.getParcelable("group");
        }
        initData();
    }

    private void initData() {
        ECChatManager chatManager = ECDevice.getECChatManager();
        //根据用户账号获取用户详细信息
        chatManager.getPersonInfo(group.getOwner(), new ECChatManager.OnGetPersonInfoListener() {
            @Override
            public void onGetPersonInfoComplete(ECError ecError, PersonInfo personInfo) {
                // Only error code 200 updates the owner view; an empty nickname falls back to the
                // owner account string.
                if (200 == ecError.errorCode) {
                    if (!TextUtils.isEmpty(personInfo.getNickName())) {
                        groupOwner.setText(personInfo.getNickName());

                    } else {
                        groupOwner.setText(group.getOwner());
                    }
                }
            }
        });
        // Set at once, so the group name shows before the owner lookup returns.
        groupType.setText(group.getName());
    }

    /**
     * Checks neirongRatting, xiaoguoRatting, then biaoxianRatting in that order and reports only
     * the first one at zero. For example, ratings 3, 0, 0 toast only the xiaoguo message and
     * return false.
     */
    private boolean checkRatting() {
        boolean rated = false;
        if(neirongRatting.getRating() <= 0){
            ToastUtil.showMessage("内容评分最低只能打1分哦");
        }else  if(xiaoguoRatting.getRating() <= 0){
            ToastUtil.showMessage("效果评分最低只能打1分哦");
        }else  if(biaoxianRatting.getRating() <= 0){
            ToastUtil.showMessage("表现评分最低只能打1分哦");
        }else{
            rated = true;
        }
        return rated;
    }
}
