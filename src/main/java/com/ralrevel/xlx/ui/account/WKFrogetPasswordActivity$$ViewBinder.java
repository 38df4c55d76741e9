/*
 * Connects WKFrogetPasswordActivity's fields to the views of its layout and wires its two buttons.
 * For each id, bind finds the view in source, casts it to the field's type and assigns it; a
 * missing view fails binding with the quoted description. The verify button calls getVerify and
 * the reset button calls btnRegister, both through debouncing listeners that drop rapid repeat
 * taps. unbind nulls every field that bind set.
 */
package com.ralrevel.xlx.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrevel.xlx.R;

public class WKFrogetPasswordActivity$$ViewBinder<T extends com.ralrevel.xlx.ui.account.WKFrogetPasswordActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.et_verify, "field 'etVerify'");
        target.etVerify = finder.castView(view, R.id.et_verify, "field 'etVerify'");
        view = finder.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'getVerify'");
        target.btnVerify = finder.castView(view, R.id.btn_verify, "field 'btnVerify'");
        // The listener goes on the view just fetched, before the variable is reused for the next
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                      @Override
                                      public void doClick(
                                              View p0
                                      ) {
                                          target.getVerify();
                                      }
                                  }
        );
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
        // The description string is used only in the error text when the id cannot be found. It
        // names both the field and its click method.
        view = finder.findRequiredView(source, R.id.btn_find_my_word, "field 'btnFindMyWord' and method 'btnRegister'");
        target.btnFindMyWord = finder.castView(view, R.id.btn_find_my_word, "field 'btnFindMyWord'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                                      @Override
                                      public void doClick(
                                              View p0
                                      ) {
                                          // The clicked view is forwarded because btnRegister
                                          // takes a View, while getVerify takes none.
                                          target.btnRegister(p0);
                                      }
                                  }
        );
        view = finder.findRequiredView(source, R.id.account_login_form, "field 'accountLoginForm'");
        target.accountLoginForm = finder.castView(view, R.id.account_login_form, "field 'accountLoginForm'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.etPhone = null;
        target.etVerify = null;
        target.btnVerify = null;
        target.etPassword = null;
        target.btnFindMyWord = null;
        target.accountLoginForm = null;
    }
}
