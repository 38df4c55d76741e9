/*
 * Collects a name, a password, three on/off flags and a tone mode, then asks the SDK's meeting
 * manager to create a multi-party voice meeting. onCreate binds the click handlers, sets up the
 * top bar, looks up the form views and builds the tone-mode picker, in that order. The picker
 * writes the chosen index into voidModPosition and the chosen label into the mode field.
 * createMeeting reads every form view only at submit time, rejects an empty name, and closes the
 * screen only when the SDK callback reports code 200.
 */
package com.ralrevel.xlx.ui.meeting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.common.base.CCPClearEditText;
import com.ralrevel.xlx.common.utils.ToastUtil;
import com.ralrevel.xlx.ui.ECSuperActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMeetingManager;

import java.util.ArrayList;

public class CreateWkVoiceMeetingActivity extends ECSuperActivity implements View.OnClickListener{
    private static final String TAG = "ECSDK.Demo.CreateWkVoiceMeetingActivity";
    private CCPClearEditText mNameEditView;
    public static final String EXTRA_MEETING_PARAMS = "com.yuntongxun.meeting_params";
    private CheckedTextView mCloseCheckedView;
    private CheckedTextView mJoinCheckedView;
    private CheckedTextView mDelCheckedView;
    private CCPClearEditText mPasswordEditView;
    private CCPClearEditText meetingRoomType;
    private OptionsPopupWindow pwOptions;
    /**
     * Picker labels; a label's position in this list becomes the index stored in voidModPosition.
     */
    private ArrayList voidMod;
    /**
     * Index into ToneMode.values(); stays 0, the first tone mode, until the user picks an entry.
     */
    int voidModPosition=0;
    
    @Override
    protected int getLayoutId() {
        return R.layout.wk_create_meeting_activity;
    }

    @OnClick(R.id.meetingroom_type)
    public void meetingRoomType(View v){
        pwOptions.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.create)
    public void createMeeting(View view){
        String meetingName = mNameEditView.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces is rejected too and no request is
        // sent.
        if(TextUtils.isEmpty(meetingName)){
            ToastUtil.showMessage(R.string.create_meetingName_Null);
            return ;
        }
        final ECMeetingManager.ECCreateMeetingParams.Builder builder = new ECMeetingManager.ECCreateMeetingParams.Builder();
       
        builder.setMeetingName(mNameEditView.getText().toString().trim())
                .setMeetingPwd(mPasswordEditView.getText().toString().trim())
                .setIsAutoClose(mCloseCheckedView.isChecked())
                .setIsAutoJoin(mJoinCheckedView.isChecked())
                .setVoiceMod(ECMeetingManager.ECCreateMeetingParams.ToneMode.values()[voidModPosition])
                .setIsAutoDelete(mDelCheckedView.isChecked());


        ECDevice.getECMeetingManager().createMultiMeetingByType(builder.create(), ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE, new ECMeetingManager.OnCreateOrJoinMeetingListener() {
            @Override
            public void onCreateOrJoinMeeting(ECError error, String meetingNo) {
                // Only code 200 closes the screen; any other code shows a retry toast and leaves
                // the form as it was.
                if(error.errorCode==200){
                    finish();
                }else {
                    ToastUtil.showMessage("创建失败，请重试");
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The @OnClick handler for the mode field uses pwOptions, which initOptions creates later
        // in this method, before any click can arrive.
        ButterKnife.bind(this);
        // Passing this as the listener sends the back button's clicks to onClick below.
        getTopBarView().setTopBarToStatus(1, R.drawable.topbar_back_bt, -1, null,
                null, getString(R.string.app_title_chatroom_create), null, this);
        initView();
        initOptions();
    }
    private void initOptions() {
        voidMod=new ArrayList();
        voidMod.add(0, "没有提示音有背景音");
        voidMod.add(1, "有提示音有提示音");
        voidMod.add(2, "没有提示音没有背景音");
        pwOptions = new OptionsPopupWindow(this);
        pwOptions.setPicker(voidMod);
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the first wheel's index is used; the other two are ignored.
                voidModPosition=options1;
                meetingRoomType.setText(String.valueOf(voidMod.get(options1)));
            }
        });
        
    }

    /**
     * init view;
     */
    private void initView() {
        mNameEditView = (CCPClearEditText) findViewById(R.id.meeting_name);
        mNameEditView.requestFocus();
        mPasswordEditView = (CCPClearEditText) findViewById(R.id.meeting_pass);

        mCloseCheckedView = (CheckedTextView) findViewById(R.id.auto_close);
        // Each checked view gets a listener that flips its state, because createMeeting reads
        // isChecked when the form is submitted.
        mCloseCheckedView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mCloseCheckedView.toggle();
            }
        });
        mJoinCheckedView = (CheckedTextView) findViewById(R.id.auto_join);
        mJoinCheckedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mJoinCheckedView.toggle();
            }
        });

        mDelCheckedView = (CheckedTextView) findViewById(R.id.auto_del);
        mDelCheckedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDelCheckedView.toggle();
            }
        });
        meetingRoomType = (CCPClearEditText)findViewById(R.id.meetingroom_type);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // Closes the keyboard before leaving, since initView gave the name field focus.
                hideSoftKeyboard();
                finish();
                break;

            default:
                break;
        }
    }

}
