/*
 * Runs a two-step flow: onCreate reads the group id and asks the group manager for its detail, and
 * only a code-200 answer with a group fills the name, owner and declaration and enables the apply
 * button. applyGroup then hands the trimmed reason to GroupService.applyGroup and, on success,
 * opens the chat titled by toChatTitle. The success path reads the fetched group from mGroup. The
 * button stays disabled until that fetch succeeds, so a tap cannot reach that read first. Each
 * async callback checks isFinishing before touching views.
 */
package com.ralrevel.xlx.ui.group;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrevel.xlx.R;
import com.ralrevel.xlx.common.CCPAppManager;
import com.ralrevel.xlx.common.utils.ToastUtil;
import com.ralrevel.xlx.ui.ECSuperActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;

/**
 * 申请加入群组: shows the group of the "group_id" extra and applies to join it with the typed
 * reason; once joined, its chat opens and this screen closes.
 */
public class ApplyWithWkGroupPermissionActivity extends ECSuperActivity implements View.OnClickListener {

    private String mGroupId;
    private ECGroup mGroup;

    private TextView mNameView;
    private TextView mOwnerView;
    private TextView mDeclareView;
    private EditText mReasonEdit;
    private Button mApplyButton;

    @Override
    protected int getLayoutId() {
        return R.layout.wk_apply_group_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this as the listener routes the top bar's left button to onClick as btn_left.
        getTopBarView().setTopBarToStatus(1, R.drawable.topbar_back_bt, -1, null, null, "申请加入", null, this);

        mNameView = (TextView) findViewById(R.id.group_name);
        mOwnerView = (TextView) findViewById(R.id.group_owner);
        mDeclareView = (TextView) findViewById(R.id.group_declare);
        mReasonEdit = (EditText) findViewById(R.id.apply_reason);
        mApplyButton = (Button) findViewById(R.id.apply_btn);
        mApplyButton.setOnClickListener(this);
        // Nothing to apply to until the group has been found.
        mApplyButton.setEnabled(false);

        mGroupId = getIntent().getStringExtra("group_id");
        getGroupDetail();
    }

    private void getGroupDetail() {
        ECDevice.getECGroupManager().getGroupDetail(mGroupId, new ECGroupManager.OnGetGroupDetailListener() {
            @Override
            public void onGetGroupDetailComplete(ECError error, ECGroup group) {
                // The answer can come after the screen has closed; its views are then left
                // untouched.
                if (isFinishing()) {
                    return;
                }
                if (error.errorCode == 200 && group != null) {
                    mGroup = group;
                    mNameView.setText(toChatTitle(group.getName()));
                    mOwnerView.setText("创建者：" + group.getOwner());
                    mDeclareView.setText(group.getDeclare());
                    mApplyButton.setEnabled(true);
                } else {
                    // On failure the button stays disabled, so the screen offers nothing but going
                    // back.
                    ToastUtil.showMessage("没有找到群组");
                }
            }
        });
    }

    /**
     * The chat title the other screens use: the group's name without its three-character prefix
     * ("wk_" for WeiKe groups, "ac_" for activity groups) and, for a WeiKe group
     * ("wk_<type>;<title>"), without its type.
     */
    public static String toChatTitle(String groupName) {
        // Drops the three-character prefix, then everything up to the first ';'. For "wk_3;Math",
        // "3;Math" has ';' at index 1, giving "Math". For "ac_Run", indexOf returns -1, so +1
        // keeps all of "Run". A name shorter than three characters makes substring throw.
        String name = groupName.substring(3);
        return name.substring(name.indexOf(';') + 1);
    }

    private void applyGroup() {
        hideSoftKeyboard();
        // Disabled while the request runs so a second tap cannot send another join; only the
        // failure branch turns it back on.
        mApplyButton.setEnabled(false);
        GroupService.applyGroup(mGroupId, mReasonEdit.getText().toString().trim(),
                new GroupService.OnApplyGroupCallbackListener() {
                    @Override
                    public void onApplyGroup(boolean success) {
                        if (isFinishing()) {
                            return;
                        }
                        if (success) {
                            CCPAppManager.startChattingAction(ApplyWithWkGroupPermissionActivity.this,
                                    mGroupId, toChatTitle(mGroup.getName()));
                            finish();
                        } else {
                            ToastUtil.showMessage("申请加入失败");
                            mApplyButton.setEnabled(true);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                hideSoftKeyboard();
                finish();
                break;
            case R.id.apply_btn:
                applyGroup();
                break;
            default:
                break;
        }
    }
}
