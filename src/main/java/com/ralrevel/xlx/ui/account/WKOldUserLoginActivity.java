/*
 * Lets a returning user log in with a phone number and an SMS verification code. onCreate prefills
 * the phone field from shared preferences. The verify button checks the number, shows a progress
 * dialog and asks for a code; on success GetVerifyCallBack starts a one-second countdown that
 * keeps the button disabled until it ends. The login button checks the number and a four-character
 * code before calling loginForOldUser, and onDestroy cancels the timer so no tick outlives the
 * activity.
 */
package com.ralrevel.xlx.ui.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.base.BaseActivity;
import com.ralrevel.xlx.common.utils.ECPreferenceSettings;
import com.ralrevel.xlx.common.utils.ECPreferences;
import com.ralrevel.xlx.common.utils.ToastUtil;
import com.ralrevel.xlx.http.VOCallbackHandler;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WKOldUserLoginActivity extends BaseActivity{

    @Bind(R.id.et_phone)
    AutoCompleteTextView etPhone;
    @Bind(R.id.et_verify)
    EditText etVerify;
    @Bind(R.id.btn_verify)
    Button btnVerify;
    @Bind(R.id.loginBtn)
    Button loginBtn;
    @Bind(R.id.account_login_form)
    LinearLayout accountLoginForm;
    private Timer timer;
    /**
     * Seconds shown by the countdown: a run shows 30 down to 0, and the final tick sets it back to
     * 30. Cancelling a run early leaves it at whatever value it had reached.
     */
    int count=30;

    @OnClick(R.id.btn_verify)
    void getVerify(){
        String phone = etPhone.getText().toString();
        // checkPhone has already shown its own toast when it returns false, so nothing more is
        // reported here. GetVerifyCallBack closes the dialog opened on the next line.
        if(checkPhone(phone)){
            showProcessDialog("请稍等...");
            getApi().getVerifyCode(phone, new GetVerifyCallBack());
        }
    }

    @OnClick(R.id.loginBtn)
    void login(final View view){
        String phone =etPhone.getText().toString();
        String verify = etVerify.getText().toString();
        // && short-circuits, so a bad phone number shows only the phone toast and the code is not
        // checked.
        if(checkPhone(phone)&&checkVerify(verify)){
            getApi().loginForOldUser(phone,verify, new LoginCallBack(this,getString(R.string.login_posting)));
        }
    }

    public static void launch(Context ctx){
        ctx.startActivity(new Intent(ctx,WKOldUserLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wk_activity_login_for_olduser);
        setTitleBar(true,getString(R.string.old_user_login));
        ButterKnife.bind(this);

        // Prefills the last stored mobile number, or the setting's default value when none is
        // saved.
        SharedPreferences mSharedPreferences = ECPreferences.getSharedPreferences();
        String mobile = mSharedPreferences.getString(ECPreferenceSettings.SETTINGS_USER_MOBILE.getId(),
                (String)ECPreferenceSettings.SETTINGS_USER_MOBILE.getDefaultValue());
        etPhone.setText(mobile);
    }

    private boolean checkPhone(String phone){
        boolean flag = false;
        if(TextUtils.isEmpty(phone)){
            ToastUtil.showMessage("手机号不能为空");
        }else if(match("^[1][3578][0-9]{9}$",phone)){
            flag = true;
        }else{
            ToastUtil.showMessage("手机号码格式不正确");
        }
        return flag;
    }


    private boolean checkVerify(String verify){
        boolean flag = false;
        if(TextUtils.isEmpty(verify)){
            ToastUtil.showMessage("验证码不能为空");
        }else if(verify.length()!=4){
            ToastUtil.showMessage("验证码必须是4位");
        }else{
            flag = true;
        }
        return flag;
    }

    /**
     * 6~12位密码
     */
    private boolean checkPassword(String password){
        boolean flag = false;
        if(TextUtils.isEmpty(password)){
            ToastUtil.showMessage("密码不能为空");
        }else if(match("^\\d{6,12}$",password)){
            flag = true;
        }else{
            ToastUtil.showMessage("密码长度需要6到12位之间");
        }
        return flag;
    }
    private boolean checkPassword(String password,String repeat){
        boolean flag = false;
        if(TextUtils.isEmpty(password)){
            ToastUtil.showMessage("密码不能为空");
        }else if(TextUtils.isEmpty(repeat)){
            ToastUtil.showMessage("没有重复密码");
        }else if(!repeat.equals(password)){
            ToastUtil.showMessage("输入的两次密码不一致");
        }else{
            flag = true;
        }
        return flag;
    }
    private boolean match(String matchRule,String matchStr){
        Pattern p = Pattern.compile(matchRule);
        Matcher m = p.matcher(matchStr);
        return m.matches();
    }

    /**
     * Handles the code request. Each outcome closes the progress dialog opened by getVerify, only
     * success starts the countdown, and an error with a null message closes the dialog without a
     * toast.
     */
    class GetVerifyCallBack extends VOCallbackHandler {
        @Override
        public TypeToken getConvertType() {
            return null;
        }
        @Override
        public void onSuccess(Object result) {
            dismissProcessLoading();
            ToastUtil.showMessage("验证码已发送");
            getVerifyTimer();
        }

        @Override
        public void onError(int code, String errMessage) {
            dismissProcessLoading();
            if(errMessage!=null)
                ToastUtil.showMessage(errMessage);
        }

        @Override
        public void onFailure(Throwable throwable) {
            dismissProcessLoading();
            ToastUtil.showMessage("验证码发送失败，请重试");
        }
    }

    private void getVerifyTimer(){
        // Stopping the previous timer keeps two task threads from decrementing the shared count at
        // the same time.
        if (timer != null) {
            timer.cancel();
        }
        if (btnVerify != null) {
            btnVerify.setEnabled(false);
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the button changes are posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (btnVerify != null) {
                            // Post-decrement: the label shows the value before it drops. The tick
                            // that shows 0 leaves count at -1 and ends the run in that same tick,
                            // making 31 ticks in all.
                            btnVerify.setText("重新获取(" + String.valueOf(count--) + ")秒");
                            if (count < 0) {
                                count = 30;
                                btnVerify.setText("获取验证码");
                                btnVerify.setEnabled(true);
                                timer.cancel();
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(timer!=null)
            timer.cancel();
    }
}
