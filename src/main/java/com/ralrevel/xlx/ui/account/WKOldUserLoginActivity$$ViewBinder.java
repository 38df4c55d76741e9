/*
 * Binds WKOldUserLoginActivity's view fields to the inflated layout, and clears them again on
 * unbind. bind finds each view by id and casts it into the matching field. For the verify and
 * login buttons it also adds a debouncing listener that forwards the click to getVerify or
 * login(View).
 */
package com.ralrevel.xlx.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrevel.xlx.R;

public class WKOldUserLoginActivity$$ViewBinder<T extends WKOldUserLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so every id
    // used here must exist in the layout passed to bind.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_verify, "field 'etVerify'");
    target.etVerify = finder.castView(view, R.id.et_verify, "field 'etVerify'");
    view = finder.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'getVerify'");
    target.btnVerify = finder.castView(view, R.id.btn_verify, "field 'btnVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getVerify();
      }
    });
    view = finder.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'login'");
    target.loginBtn = finder.castView(view, R.id.loginBtn, "field 'loginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.login(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_login_form, "field 'accountLoginForm'");
    target.accountLoginForm = finder.castView(view, R.id.account_login_form, "field 'accountLoginForm'");
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etVerify = null;
    target.btnVerify = null;
    target.loginBtn = null;
    target.accountLoginForm = null;
  }
}
