/*
 * Connects the enrollment screen's layout views to the activity's fields and routes three button
 * taps to its methods. bind looks up each view by resource id in the given source, casts it to the
 * field's declared type and stores it on the target, attaching listeners to the verification,
 * confirm and payment buttons along the way. unbind later clears the same nineteen fields. bind
 * has to run once the layout is in place, because every lookup is required and fails otherwise.
 */
package com.ralrevel.xlx.ui.wkactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrevel.xlx.R;
import com.ralrevel.xlx.common.base.CCPClearEditText;

// Generated code from Butter Knife. Do not modify!
public class WKEnrollActivity$$ViewBinder<T extends com.ralrevel.xlx.ui.wkactivity.WKEnrollActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up through the finder with a description string. When a view is absent,
   * Butter Knife's required lookup throws with that description, and castView does the same when
   * the view has a different type, so a layout mismatch surfaces here rather than later as a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_activity_category_import, "field 'tvActivityCategoryImport'");
    target.tvActivityCategoryImport = (TextView) finder.castView(view, R.id.tv_activity_category_import, "field 'tvActivityCategoryImport'");
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
    target.etUserName = (CCPClearEditText) finder.castView(view, R.id.et_user_name, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.tv_activity_type_import, "field 'tvActivityTypeImport'");
    target.tvActivityTypeImport = (TextView) finder.castView(view, R.id.tv_activity_type_import, "field 'tvActivityTypeImport'");
    view = finder.findRequiredView(source, R.id.tv_activity_type_title, "field 'tvActivityTypeTitle'");
    target.tvActivityTypeTitle = (TextView) finder.castView(view, R.id.tv_activity_type_title, "field 'tvActivityTypeTitle'");
    // The divider views are stored as plain View, so no cast is needed and any view type under
    // this id is accepted.
    view = finder.findRequiredView(source, R.id.tv_activity_type_line, "field 'tvActivityTypeLine'");
    target.tvActivityTypeLine = view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (CCPClearEditText) finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_verify_import, "field 'tvVerifyImport'");
    target.tvVerifyImport = (TextView) finder.castView(view, R.id.tv_verify_import, "field 'tvVerifyImport'");
    view = finder.findRequiredView(source, R.id.tv_activity_category_title, "field 'tvActivityCategoryTitle'");
    target.tvActivityCategoryTitle = (TextView) finder.castView(view, R.id.tv_activity_category_title, "field 'tvActivityCategoryTitle'");
    view = finder.findRequiredView(source, R.id.tv_activity_category_line, "field 'tvActivityCategoryLine'");
    target.tvActivityCategoryLine = view;
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = (CCPClearEditText) finder.castView(view, R.id.et_verify_code, "field 'etVerifyCode'");
    // The description names both the field and the method, so a missing button also reports that
    // the click binding could not be made.
    view = finder.findRequiredView(source, R.id.btn_verify_code, "field 'btnVerifyCode' and method 'getVerify'");
    target.btnVerifyCode = (TextView) finder.castView(view, R.id.btn_verify_code, "field 'btnVerifyCode'");
    // The debouncing listener drops a repeat tap that arrives before the previous click has been
    // handled, so a quick double tap runs getVerify once; the same holds for confirm and payment
    // below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getVerify();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price_import, "field 'tvPriceImport'");
    target.tvPriceImport = (TextView) finder.castView(view, R.id.tv_price_import, "field 'tvPriceImport'");
    view = finder.findRequiredView(source, R.id.tv_activity_child_category_title, "field 'tvActivityChildCategoryTitle'");
    target.tvActivityChildCategoryTitle = (TextView) finder.castView(view, R.id.tv_activity_child_category_title, "field 'tvActivityChildCategoryTitle'");
    view = finder.findRequiredView(source, R.id.tv_activity_child_category_line, "field 'tvActivityChildCategoryLine'");
    target.tvActivityChildCategoryLine = view;
    view = finder.findRequiredView(source, R.id.et_activity_child_category, "field 'etActivityChildCategory'");
    target.etActivityChildCategory = (CCPClearEditText) finder.castView(view, R.id.et_activity_child_category, "field 'etActivityChildCategory'");
    view = finder.findRequiredView(source, R.id.group_remark, "field 'groupRemark'");
    target.groupRemark = (EditText) finder.castView(view, R.id.group_remark, "field 'groupRemark'");
    view = finder.findRequiredView(source, R.id.btn_choose_activity_type_tip, "field 'btnChooseActivityTypeTip'");
    target.btnChooseActivityTypeTip = (TextView) finder.castView(view, R.id.btn_choose_activity_type_tip, "field 'btnChooseActivityTypeTip'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'confirm'");
    target.btnConfirm = (TextView) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirm();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_payment, "field 'btnPayment' and method 'payment'");
    target.btnPayment = (TextView) finder.castView(view, R.id.btn_payment, "field 'btnPayment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.payment();
      }
    });
  }

  /**
   * Sets every bound field back to null so the target no longer holds the views; the click
   * listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvActivityCategoryImport = null;
    target.etUserName = null;
    target.tvActivityTypeImport = null;
    target.tvActivityTypeTitle = null;
    target.tvActivityTypeLine = null;
    target.etPhone = null;
    target.tvVerifyImport = null;
    target.tvActivityCategoryTitle = null;
    target.tvActivityCategoryLine = null;
    target.etVerifyCode = null;
    target.btnVerifyCode = null;
    target.tvPriceImport = null;
    target.tvActivityChildCategoryTitle = null;
    target.tvActivityChildCategoryLine = null;
    target.etActivityChildCategory = null;
    target.groupRemark = null;
    target.btnChooseActivityTypeTip = null;
    target.btnConfirm = null;
    target.btnPayment = null;
  }
}
