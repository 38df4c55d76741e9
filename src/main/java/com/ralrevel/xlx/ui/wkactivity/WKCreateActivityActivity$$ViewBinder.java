/*
 * Connects WKCreateActivityActivity's annotated fields to the views of its layout and wires five
 * click handlers, following ButterKnife's ViewBinder interface. bind looks up each view in source
 * by id, casts it to the field's declared type where needed, and stores it on target. Views that
 * have a handler also get a debouncing click listener that calls the matching activity method with
 * the tapped view. unbind later clears every field that bind set. bind has to run after the layout
 * is in place, because every lookup is required.
 */
package com.ralrevel.xlx.ui.wkactivity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralrevel.xlx.R;

/**
 * The bound T lets this binder serve WKCreateActivityActivity and its subclasses. The fields it
 * writes have no access modifier on the activity, so they are package-visible, which is why the
 * binder sits in the same package.
 */
public class WKCreateActivityActivity$$ViewBinder<T extends com.ralrevel.xlx.ui.wkactivity.WKCreateActivityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is where views are searched; when bound from onCreate, that is the activity
   * itself. findRequiredView fails with an error naming the quoted field when an id is missing.
   * castView fails the same way when a view does not match the field's class. So a layout change
   * that drops or retypes any one of these views breaks binding for the whole screen.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.startTimeStar, "field 'startTimeStar'");
    target.startTimeStar = finder.castView(view, R.id.startTimeStar, "field 'startTimeStar'");
    view = finder.findRequiredView(source, R.id.et_activity_name, "field 'etActivityName'");
    target.etActivityName = finder.castView(view, R.id.et_activity_name, "field 'etActivityName'");
    view = finder.findRequiredView(source, R.id.tv_activity_type_import, "field 'tvActivityTypeImport'");
    target.tvActivityTypeImport = finder.castView(view, R.id.tv_activity_type_import, "field 'tvActivityTypeImport'");
    view = finder.findRequiredView(source, R.id.tv_activity_type_title, "field 'tvActivityTypeTitle'");
    target.tvActivityTypeTitle = finder.castView(view, R.id.tv_activity_type_title, "field 'tvActivityTypeTitle'");
    view = finder.findRequiredView(source, R.id.tv_activity_type_line, "field 'tvActivityTypeLine'");
    // Divider-like fields are declared as plain View, so the found view is stored without
    // castView. The same holds for the other *Line fields and for pwdDivider and pwdLayout.
    target.tvActivityTypeLine = view;
    view = finder.findRequiredView(source, R.id.et_activity_type, "field 'etActivityType'");
    target.etActivityType = finder.castView(view, R.id.et_activity_type, "field 'etActivityType'");
    view = finder.findRequiredView(source, R.id.btn_choose_activity_type_tip, "field 'btnChooseActivityTypeTip'");
    target.btnChooseActivityTypeTip = finder.castView(view, R.id.btn_choose_activity_type_tip, "field 'btnChooseActivityTypeTip'");
    view = finder.findRequiredView(source, R.id.btn_choose_activity_type_line, "field 'btnChooseActivityTypeLine'");
    target.btnChooseActivityTypeLine = view;
    // The description names both the field and the click method because this single lookup serves
    // both bindings, and a missing id reports both in the error.
    view = finder.findRequiredView(source, R.id.btn_choose_activity_type, "field 'btnChooseActivityType' and method 'chooseActivityType'");
    target.btnChooseActivityType = finder.castView(view, R.id.btn_choose_activity_type, "field 'btnChooseActivityType'");
    // The listener goes on the same view just stored in btnChooseActivityType and captures the
    // final target. It calls chooseActivityType with the tapped view, which the activity then uses
    // as the anchor for its options popup. The debouncing listener drops a repeat tap that arrives
    // before the first one has been handled.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.chooseActivityType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_category_import, "field 'tvActivityCategoryImport'");
    target.tvActivityCategoryImport = finder.castView(view, R.id.tv_activity_category_import, "field 'tvActivityCategoryImport'");
    view = finder.findRequiredView(source, R.id.tv_activity_category_title, "field 'tvActivityCategoryTitle'");
    target.tvActivityCategoryTitle = finder.castView(view, R.id.tv_activity_category_title, "field 'tvActivityCategoryTitle'");
    view = finder.findRequiredView(source, R.id.tv_activity_category_line, "field 'tvActivityCategoryLine'");
    target.tvActivityCategoryLine = view;
    view = finder.findRequiredView(source, R.id.et_activity_category, "field 'etActivityCategory'");
    target.etActivityCategory = finder.castView(view, R.id.et_activity_category, "field 'etActivityCategory'");
    view = finder.findRequiredView(source, R.id.btn_choose_activity_category_line, "field 'btnChooseActivityCategoryLine'");
    target.btnChooseActivityCategoryLine = view;
    view = finder.findRequiredView(source, R.id.btn_choose_activity_category, "field 'btnChooseActivityCategory' and method 'chooseActivityCategory'");
    target.btnChooseActivityCategory = finder.castView(view, R.id.btn_choose_activity_category, "field 'btnChooseActivityCategory'");
    // This follows the same pattern as the type button: a tap calls chooseActivityCategory, which
    // switches the shared options popup to the category list.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.chooseActivityCategory(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_child_category_import, "field 'tvActivityChildCategoryImport'");
    target.tvActivityChildCategoryImport = finder.castView(view, R.id.tv_activity_child_category_import, "field 'tvActivityChildCategoryImport'");
    view = finder.findRequiredView(source, R.id.tv_activity_child_category_title, "field 'tvActivityChildCategoryTitle'");
    target.tvActivityChildCategoryTitle = finder.castView(view, R.id.tv_activity_child_category_title, "field 'tvActivityChildCategoryTitle'");
    view = finder.findRequiredView(source, R.id.tv_activity_child_category_line, "field 'tvActivityChildCategoryLine'");
    target.tvActivityChildCategoryLine = view;
    view = finder.findRequiredView(source, R.id.et_activity_child_category, "field 'etActivityChildCategory'");
    target.etActivityChildCategory = finder.castView(view, R.id.et_activity_child_category, "field 'etActivityChildCategory'");
    view = finder.findRequiredView(source, R.id.btn_choose_activity_child_category_line, "field 'btnChooseActivityChildCategoryLine'");
    target.btnChooseActivityChildCategoryLine = view;
    view = finder.findRequiredView(source, R.id.btn_choose_activity_child_category, "field 'btnChooseActivityChildCategory' and method 'chooseActivityChildCategory'");
    target.btnChooseActivityChildCategory = finder.castView(view, R.id.btn_choose_activity_child_category, "field 'btnChooseActivityChildCategory'");
    // Forwards to chooseActivityChildCategory, which loads the child category list into the same
    // popup.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.chooseActivityChildCategory(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_activity_teacher, "field 'etActivityTeacher'");
    target.etActivityTeacher = finder.castView(view, R.id.et_activity_teacher, "field 'etActivityTeacher'");
    // The start time field itself is clickable, with no separate button; its listener opens the
    // time picker through chooseActivityStartTime.
    view = finder.findRequiredView(source, R.id.et_activity_start_time, "field 'etActivityStartTime' and method 'chooseActivityStartTime'");
    target.etActivityStartTime = finder.castView(view, R.id.et_activity_start_time, "field 'etActivityStartTime'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.chooseActivityStartTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_fee_title, "field 'tvActivityFeeTitle'");
    target.tvActivityFeeTitle = finder.castView(view, R.id.tv_activity_fee_title, "field 'tvActivityFeeTitle'");
    view = finder.findRequiredView(source, R.id.tv_activity_fee_line, "field 'tvActivityFeeLine'");
    target.tvActivityFeeLine = view;
    view = finder.findRequiredView(source, R.id.et_activity_fee, "field 'etActivityFee'");
    target.etActivityFee = finder.castView(view, R.id.et_activity_fee, "field 'etActivityFee'");
    view = finder.findRequiredView(source, R.id.btn_choose_activity_fee_tip, "field 'btnChooseActivityFeeTip'");
    target.btnChooseActivityFeeTip = finder.castView(view, R.id.btn_choose_activity_fee_tip, "field 'btnChooseActivityFeeTip'");
    view = finder.findRequiredView(source, R.id.btn_choose_activity_fee_line, "field 'btnChooseActivityFeeLine'");
    target.btnChooseActivityFeeLine = view;
    view = finder.findRequiredView(source, R.id.tv_choose_activity_fee, "field 'tvChooseActivityFee'");
    target.tvChooseActivityFee = finder.castView(view, R.id.tv_choose_activity_fee, "field 'tvChooseActivityFee'");
    view = finder.findRequiredView(source, R.id.et_activity_password, "field 'etActivityPassword'");
    target.etActivityPassword = finder.castView(view, R.id.et_activity_password, "field 'etActivityPassword'");
    view = finder.findRequiredView(source, R.id.et_activity_remark, "field 'etActivityRemark'");
    target.etActivityRemark = finder.castView(view, R.id.et_activity_remark, "field 'etActivityRemark'");
    view = finder.findRequiredView(source, R.id.rb_yes, "field 'rbYes'");
    target.rbYes = finder.castView(view, R.id.rb_yes, "field 'rbYes'");
    view = finder.findRequiredView(source, R.id.rb_no, "field 'rbNo'");
    target.rbNo = finder.castView(view, R.id.rb_no, "field 'rbNo'");
    view = finder.findRequiredView(source, R.id.rg_teacher_leave_dimiss, "field 'rgTeacherLeaveDimiss'");
    target.rgTeacherLeaveDimiss = finder.castView(view, R.id.rg_teacher_leave_dimiss, "field 'rgTeacherLeaveDimiss'");
    view = finder.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'create'");
    target.btnCreate = finder.castView(view, R.id.btn_create, "field 'btnCreate'");
    // The debounced listener forwards to create, which validates the form and then starts either
    // group or meeting creation.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.create(p0);
      }
    });
    // btnPreview is bound as a field only; no listener is set on it here.
    view = finder.findRequiredView(source, R.id.btn_preview, "field 'btnPreview'");
    target.btnPreview = finder.castView(view, R.id.btn_preview, "field 'btnPreview'");
    // pwdDivider and pwdLayout are bound last, and onCreate makes them visible when the screen is
    // launched with type 0.
    view = finder.findRequiredView(source, R.id.pwdDivider, "field 'pwdDivider'");
    target.pwdDivider = view;
    view = finder.findRequiredView(source, R.id.pwdLayout, "field 'pwdLayout'");
    target.pwdLayout = view;
  }

  /**
   * Clears only the field references that bind set, in the same order. The click listeners stay
   * attached to the views themselves. After this call, any read of these fields in the activity
   * gets null.
   */
  @Override public void unbind(T target) {
    target.startTimeStar = null;
    target.etActivityName = null;
    target.tvActivityTypeImport = null;
    target.tvActivityTypeTitle = null;
    target.tvActivityTypeLine = null;
    target.etActivityType = null;
    target.btnChooseActivityTypeTip = null;
    target.btnChooseActivityTypeLine = null;
    target.btnChooseActivityType = null;
    target.tvActivityCategoryImport = null;
    target.tvActivityCategoryTitle = null;
    target.tvActivityCategoryLine = null;
    target.etActivityCategory = null;
    target.btnChooseActivityCategoryLine = null;
    target.btnChooseActivityCategory = null;
    target.tvActivityChildCategoryImport = null;
    target.tvActivityChildCategoryTitle = null;
    target.tvActivityChildCategoryLine = null;
    target.etActivityChildCategory = null;
    target.btnChooseActivityChildCategoryLine = null;
    target.btnChooseActivityChildCategory = null;
    target.etActivityTeacher = null;
    target.etActivityStartTime = null;
    target.tvActivityFeeTitle = null;
    target.tvActivityFeeLine = null;
    target.etActivityFee = null;
    target.btnChooseActivityFeeTip = null;
    target.btnChooseActivityFeeLine = null;
    target.tvChooseActivityFee = null;
    target.etActivityPassword = null;
    target.etActivityRemark = null;
    target.rbYes = null;
    target.rbNo = null;
    target.rgTeacherLeaveDimiss = null;
    target.btnCreate = null;
    target.btnPreview = null;
    target.pwdDivider = null;
    target.pwdLayout = null;
  }
}
