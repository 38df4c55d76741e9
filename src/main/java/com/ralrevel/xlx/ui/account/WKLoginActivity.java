/*
 * Login screen that checks a phone number and password locally, then sends the login request with
 * a LoginCallBack that completes the flow. On creation it shows the logo title bar, binds the
 * views, prefills the phone field with the saved mobile and clears stored cookies. The other
 * buttons open the register, password-reset and old-user login screens.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrevel.xlx.R;
import com.ralrevel.xlx.base.BaseActivity;
import com.ralrevel.xlx.common.utils.ECPreferenceSettings;
import com.ralrevel.xlx.common.utils.ECPreferences;
import com.ralrevel.xlx.common.utils.ToastUtil;
import com.ralrevel.xlx.http.cookie.Config;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description:登陆Activity
 */
public class WKLoginActivity extends BaseActivity {
    @Bind(R.id.et_phone)
    AutoCompleteTextView etPhone;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_sign_in)
    Button btnSignIn;
    @Bind(R.id.btn_forget_pwd)
    TextView btnForgetPwd;
    @Bind(R.id.layout_login_wx)
    LinearLayout layoutLoginWx;
    @Bind(R.id.btn_register)
    TextView btnRegister;
    @Bind(R.id.account_login_form)
    LinearLayout accountLoginForm;

    @OnClick(R.id.btn_sign_in)
    void signIn(View view) {
        attemptLogin();
    }

    @OnClick(R.id.btn_register)
    void register(View view) {
        WKRegisterActivity.launch(this);
    }

    @OnClick(R.id.btn_forget_pwd)
    void forgetPwd(View view) {
        WKFrogetPasswordActivity.launch(this);
    }

    @OnClick(R.id.layout_login_wx)
    void wxLogin(View view) {

    }

    @OnClick(R.id.btn_login_old_user)
    void oldUserlogin(View view) {
        WKOldUserLoginActivity.launch(this);
    }

    public static void launch(Context ctx) {
        // Builds an explicit intent from the caller's context; no extras are passed.
        Intent intent = new Intent(ctx, WKLoginActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_activity_login);

        setXlXLogoTitleBar();
        ButterKnife.bind(this);

        /**尝试加载本地是否有用户信息缓存*/
        SharedPreferences mSharedPreferences = ECPreferences.getSharedPreferences();
        // Falls back to the preference's default value when no mobile has been saved yet.
        String mobile = mSharedPreferences.getString(ECPreferenceSettings.SETTINGS_USER_MOBILE.getId(),
                (String) ECPreferenceSettings.SETTINGS_USER_MOBILE.getDefaultValue());
        etPhone.setText(mobile);
        // Runs on every creation of this screen, before any login request can be sent.
        Config.clearCookies(getApplicationContext());

    }

    private void attemptLogin() {
        String username = etPhone.getText().toString();
        String password = etPassword.getText().toString();

        // checkPassword runs only if the phone passes, so at most one toast appears. LoginCallBack
        // gets this Activity, which it finishes after a successful login.
        if (checkPhone(username) && checkPassword(password)) {
            /**登录*/
            getApi().login(username, password, new LoginCallBack(this, getString(R.string.login_posting)));
        }
    }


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

    private boolean checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showMessage("密码不能为空");
            return false;
        }
        // The range is inclusive: 6 to 12 characters pass.
        if (password.length() <= 12 && password.length() >= 6) {
        } else {
            ToastUtil.showMessage("密码长度不在6到12位之间");
            return false;
        }
        return true;
    }


    //利用正则表达式判断字符串是否匹配
    private boolean match(String regex, String str) {
        // matches() tests the whole string, so anything after the 11 digits makes the match fail.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

}
