/*
 * Screen for resetting a password with an SMS code. The phone field is prefilled with the mobile
 * saved in preferences. The verify button checks the number and requests a code; once the server
 * accepts, a one-second countdown keeps that button disabled. The reset button checks the phone, a
 * 4-character code and a 6-to-12-character password, then sends resetPassword with a
 * LoginCallBack, so a successful reset signs the user in and opens the main screen. Any failed
 * check shows a toast and sends nothing.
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

public class WKFrogetPasswordActivity extends BaseActivity {
    @Bind(R.id.et_phone)
    AutoCompleteTextView etPhone;
    @Bind(R.id.et_verify)
    EditText etVerify;
    @Bind(R.id.btn_verify)
    Button btnVerify;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_find_my_word)
    Button btnFindMyWord;
    @Bind(R.id.account_login_form)
    LinearLayout accountLoginForm;
    /**
     * Drives the resend countdown. A new timer replaces the old one on every start, and onDestroy
     * cancels it so ticks stop after the screen is gone.
     */
    private Timer timer;
    /**
     * Seconds shown on the verify button. It is shared across ticks and reset to 30 only when a
     * countdown drops below zero.
     */
    int count = 30;

    @OnClick(R.id.btn_verify)
    void getVerify() {
        String phoneNum = etPhone.getText().toString();
        // The progress dialog is shown only after the number passes, and GetVerifyCallBack
        // dismisses it on every outcome.
        if (checkPhone(phoneNum)) {
            showProcessDialog("请稍等...");
            getApi().getVerifyCode(phoneNum, new GetVerifyCallBack());
        }
    }

    @OnClick(R.id.btn_find_my_word)
    void btnRegister(View v) {
        String phoneNum = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        String verify = etVerify.getText().toString();

        // && stops at the first failing check, so a tap produces at most one toast.
        if (checkPhone(phoneNum) && checkVerify(verify) && checkPassword(password)) {
            getApi().resetPassword(phoneNum, password, verify, new LoginCallBack(this, "重置中..."));
        }

    }


    public static void launch(Context ctx) {
        Intent intent = new Intent(ctx, WKFrogetPasswordActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wk_activity_froget_password);
        setTitleBar(true, getString(R.string.action_reset_password));
        ButterKnife.bind(this);

        /**尝试加载本地是否有用户信息缓存*/
        SharedPreferences mSharedPreferences = ECPreferences.getSharedPreferences();
        // Falls back to the preference's default value when no mobile was saved by an earlier
        // login.
        String mobile = mSharedPreferences.getString(ECPreferenceSettings.SETTINGS_USER_MOBILE.getId(),
                (String) ECPreferenceSettings.SETTINGS_USER_MOBILE.getDefaultValue());
        etPhone.setText(mobile);
    }


    /**
     * Accepts exactly 11 digits: a 1, then 3, 5, 7 or 8, then nine more. 13812345678 passes;
     * 12812345678 and 1381234567 fail.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage("手机号不能为空");
            return false;
        } else if (!match("^[1][3578][0-9]{9}$", phone)) {
            ToastUtil.showMessage("手机号码格式不正确");
            return false;
        }
        return true;
    }

    private boolean checkVerify(String verify) {
        if (TextUtils.isEmpty(verify)) {
            ToastUtil.showMessage("验证码不能为空");
            return false;
        }
        // Only the length is checked, so any four characters pass. The empty branch leaves success
        // to the final return.
        if (verify.length() == 4) {
        } else {
            ToastUtil.showMessage("验证码必须是4位");
            return false;
        }
        return true;
    }

    private boolean checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showMessage("密码不能为空");
            return false;
        }
        // The bounds are inclusive: 6 and 12 characters pass, 5 and 13 fail.
        if (password.length() <= 12 && password.length() >= 6) {

        } else {
            ToastUtil.showMessage("密码长度需要6到12位之间");
            return false;
        }
        return true;
    }

    /**
     * Requires both entries to be present and equal. This overload does not check length.
     */
    private boolean checkPassword(String password, String repassword) {
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showMessage("密码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(repassword)) {
            ToastUtil.showMessage("没有重复密码");
            return false;
        }
        if (!repassword.equals(password)) {
            ToastUtil.showMessage("输入的两次密码不一致");
            return false;
        }
        return true;
    }

    //利用正则表达式判断字符串是否匹配
    private boolean match(String regex, String str) {
        // The pattern is compiled on every call. matches() requires the whole string to fit, not
        // just a prefix.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * Declared with a raw type. onSuccess ignores the reply body and uses it only as the signal to
     * start the countdown.
     */
    class GetVerifyCallBack extends VOCallbackHandler {

        @Override
        public void onSuccess(Object result) {
            dismissProcessLoading();
            ToastUtil.showMessage("验证码已发送");
            getVerifyTimer();
        }

        @Override
        public void onError(int code, String errMessage) {
            dismissProcessLoading();
            if (errMessage != null)
                ToastUtil.showMessage(errMessage);
        }

        @Override
        public void onFailure(Throwable throwable) {
            dismissProcessLoading();
            ToastUtil.showMessage("验证码发送失败，请重试");
        }

        @Override
        public TypeToken getConvertType() {
            return null;
        }
    }

    private void getVerifyTimer() {
        // The earlier timer is cancelled first, so two timers never tick on the button at once.
        if (timer != null) {
            timer.cancel();
        }
        if (btnVerify != null) {
            btnVerify.setEnabled(false);
        }
        timer = new Timer();
        // With zero delay the first tick fires at once. The UI work is posted to the main thread
        // because a TimerTask runs on the Timer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the tick if the button field has been cleared.
                        if (null == btnVerify) {
                            return;
                        }
                        // Shows the value, then decrements it. Starting from 30 the button reads
                        // 30, 29, ..., 0 over 31 ticks. After the 0 tick count is -1, so it is
                        // reset, the text is restored and the button is enabled again.
                        String txt = "重新获取(" + String.valueOf(count--) + ")秒";
                        btnVerify.setText(txt);
                        if (count < 0) {
                            count = 30;
                            btnVerify.setText("获取验证码");
                            btnVerify.setEnabled(true);
                            timer.cancel();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
