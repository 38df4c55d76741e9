/*
 * Registers a new user from a phone number, a password, an SMS verification code and a user type
 * picked in a radio group. The verify button checks the number and asks for a code; on success
 * GetVerifyCallBack starts a one-second countdown that disables the button, with each tick sharing
 * the timer and count fields. The register button checks phone, password and code in that order,
 * then sends the index of the checked type with them. onDestroy cancels the timer.
 */
package com.ralrevel.xlx.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.base.BaseActivity;
import com.ralrevel.xlx.common.utils.ToastUtil;
import com.ralrevel.xlx.dialog.RegisterDialogFragment;
import com.ralrevel.xlx.http.VOCallbackHandler;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WKRegisterActivity extends BaseActivity{

    @Bind(R.id.userTypeGroup)
    RadioGroup userTypeGroup;
    @Bind(R.id.et_phone)
    AutoCompleteTextView etPhone;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_verify)
    EditText etVerify;
    @Bind(R.id.btn_verify)
    Button btnVerify;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.account_login_form)
    LinearLayout accountLoginForm;

    private Timer timer;
    /**
     * Starting value for each countdown. The tick code resets it to 60 when it drops below zero.
     */
    int count=60;

    @OnClick(R.id.btn_verify)
    void getVerify() {
        String phone = etPhone.getText().toString();
        // checkPhone has already shown a toast when it returns false, so an invalid number sends
        // nothing.
        if(checkPhone(phone)){
            getApi().getVerifyCode(phone, new GetVerifyCallBack());
        }
    }

    @OnClick(R.id.btn_register)
    void btnRegister(final View view){
        String phone =etPhone.getText().toString();
        String password = etPassword.getText().toString();
        String verify = etVerify.getText().toString();

        // The checks short-circuit from left to right, so only the first failing field's toast
        // appears.
        if(checkPhone(phone)&&checkPassword(password)&&checkVerify(verify) ){

            int radioButtonID = userTypeGroup.getCheckedRadioButtonId();
            View rb = userTypeGroup.findViewById(radioButtonID);
            // idx is the checked button's position among all of the group's children, so the first
            // option sends 0. Any other child placed before the buttons would shift that index.
            int idx = userTypeGroup .indexOfChild(rb);
            getApi().register(phone,password,verify,idx,new LoginCallBack(this,getString(R.string.register_posting)));
        }
    }

    public static void launch(Context ctx){
        ctx.startActivity(new Intent(ctx, WKRegisterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_activity_register);
        setTitleBar(true, getString(R.string.new_user) );
        ButterKnife.bind(this);
        // A user type other than the first asks for its qualification in RegisterDialogFragment.
        userTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This is the same index that btnRegister sends, so the first option gives 0 and
                // opens no dialog.
                int idx = group.indexOfChild(group.findViewById(checkedId));
                if (idx > 0) {
                    // setType gets the chosen index. The dialog's button only dismisses it and
                    // leaves the selection unchanged.
                    final RegisterDialogFragment dialog = new RegisterDialogFragment().setType(idx);
                    dialog.setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).show(getSupportFragmentManager(), "register");
                }
            }
        });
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

    /**
     * 6~12位密码
     */
    private boolean checkPassword(String password){
        boolean flag = false;
        if(TextUtils.isEmpty(password)){
            ToastUtil.showMessage("密码不能为空");
        }else if(password.length()<=12&&password.length()>=6){
            flag = true;
        }else{
            ToastUtil.showMessage("密码长度需要6到12位之间");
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

    private boolean match(String matchRule,String matchStr){
        Pattern p = Pattern.compile(matchRule);
        Matcher m = p.matcher(matchStr);
        return m.matches();
    }

    /**
     * Each result closes the loading dialog, and only success starts the countdown. An error
     * without a message shows no toast.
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
            ToastUtil.showMessage("验证码发送失败");
        }
    }

    private void getVerifyTimer(){
        if (timer != null) {
            // The old timer is stopped before a new one is made, so two tasks never change count
            // at the same time.
            timer.cancel();
        }
        if (btnVerify != null) {
            btnVerify.setEnabled(false);
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Ticks run on the Timer thread, so the label and enabled state are changed on the
                // UI thread instead.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (btnVerify != null) {
                            // Post-decrement, so each run shows 60 down to 0. The tick that
                            // shows 0 leaves count at -1 and restores the label in the same tick.
                            btnVerify.setText("重新获取(" + String.valueOf(count--) + ")秒");
                            if (count < 0) {
                                count = 60;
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
        // Stops the ticks so none posts to the destroyed activity; count keeps whatever value it
        // had reached.
        if(timer!=null)
            timer.cancel();
    }
}
