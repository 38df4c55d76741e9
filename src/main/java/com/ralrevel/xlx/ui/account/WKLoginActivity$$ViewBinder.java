/*
 * Connects WKLoginActivity's fields to the views of its layout and wires five click handlers. For
 * each id, bind finds the view in source, casts it to the field's type and stores it; where a
 * handler exists, it also sets a debouncing listener that forwards the clicked view to signIn,
 * forgetPwd, wxLogin, register or oldUserlogin. A missing required view fails binding with the
 * quoted description. unbind nulls the seven fields again. The old-user button has a handler but
 * no field, so unbind has nothing to clear for it.
 */
package com.ralrevel.xlx.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrevel.xlx.R;

public class WKLoginActivity$$ViewBinder<T extends com.ralrevel.xlx.ui.account.WKLoginActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn' and method 'signIn'");
        target.btnSignIn = finder.castView(view, R.id.btn_sign_in, "field 'btnSignIn'");
        // The debouncing listener drops rapid repeat taps, so a quick double tap on sign-in
        // triggers one call to signIn.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                      @Override
                                      public void doClick(
                                              View p0
                                      ) {
                                          // p0 is the clicked view, passed on as the handler's
                                          // argument.
                                          target.signIn(p0);
                                      }
                                  }
        );
        view = finder.findRequiredView(source, R.id.btn_forget_pwd, "field 'btnForgetPwd' and method 'forgetPwd'");
        target.btnForgetPwd = finder.castView(view, R.id.btn_forget_pwd, "field 'btnForgetPwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                                      @Override
                                      public void doClick(
                                              View p0
                                      ) {
                                          target.forgetPwd(p0);
                                      }
                                  }
        );
        // Bound and clickable like the buttons even though it is a LinearLayout, since any view
        // can take a click listener.
        view = finder.findRequiredView(source, R.id.layout_login_wx, "field 'layoutLoginWx' and method 'wxLogin'");
        target.layoutLoginWx = finder.castView(view, R.id.layout_login_wx, "field 'layoutLoginWx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                                      @Override
                                      public void doClick(
                                              View p0
                                      ) {
                                          target.wxLogin(p0);
                                      }
                                  }
        );
        // The register link is typed as a TextView in the activity, and castView converts the
        // found view to that type.
        view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'register'");
        target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                                      @Override
                                      public void doClick(
                                              View p0
                                      ) {
                                          target.register(p0);
                                      }
                                  }
        );
        view = finder.findRequiredView(source, R.id.account_login_form, "field 'accountLoginForm'");
        target.accountLoginForm = finder.castView(view, R.id.account_login_form, "field 'accountLoginForm'");
        // Only a listener is attached here, because the activity declares no field for this
        // button.
        view = finder.findRequiredView(source, R.id.btn_login_old_user, "method 'oldUserlogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                                      @Override
                                      public void doClick(
                                              View p0
                                      ) {
                                          target.oldUserlogin(p0);
                                      }
                                  }
        );
    }

    @Override
    public void unbind(T target) {
        // Only references are dropped; the listeners set in bind stay on the views.
        target.etPhone = null;
        target.etPassword = null;
        target.btnSignIn = null;
        target.btnForgetPwd = null;
        target.layoutLoginWx = null;
        target.btnRegister = null;
        target.accountLoginForm = null;
    }
}
