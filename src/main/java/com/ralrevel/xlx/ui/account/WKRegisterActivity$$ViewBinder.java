/*
 * Binds WKRegisterActivity's seven view fields to the layout, and routes clicks on the verify and
 * register buttons to getVerify and btnRegister(View). Each view is found by id and cast to its
 * field's type. unbind clears the same seven fields.
 */
package com.ralrevel.xlx.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrevel.xlx.R;

public class WKRegisterActivity$$ViewBinder<T extends WKRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so each of these
    // ids must be present in the bound layout. castView fails the same way when the view's type
    // does not fit the field.
    view = finder.findRequiredView(source, R.id.userTypeGroup, "field 'userTypeGroup'");
    target.userTypeGroup = finder.castView(view, R.id.userTypeGroup, "field 'userTypeGroup'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_verify, "field 'etVerify'");
    target.etVerify = finder.castView(view, R.id.et_verify, "field 'etVerify'");
    view = finder.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'getVerify'");
    target.btnVerify = finder.castView(view, R.id.btn_verify, "field 'btnVerify'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one burst
    // of taps calls getVerify once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getVerify();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'btnRegister'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.btnRegister(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_login_form, "field 'accountLoginForm'");
    target.accountLoginForm = finder.castView(view, R.id.account_login_form, "field 'accountLoginForm'");
  }

  @Override public void unbind(T target) {
    target.userTypeGroup = null;
    target.etPhone = null;
    target.etPassword = null;
    target.etVerify = null;
    target.btnVerify = null;
    target.btnRegister = null;
    target.accountLoginForm = null;
  }
}
