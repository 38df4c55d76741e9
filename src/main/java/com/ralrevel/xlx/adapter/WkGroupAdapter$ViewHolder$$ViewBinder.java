/*
 * Copies the eight row views of a WkGroupAdapter item into its ViewHolder fields, then clears them
 * again on unbind. bind looks each view up by id in source through the ButterKnife finder and
 * casts it to the field's declared type. unbind sets every field back to null. The ids here must
 * match the @Bind annotations on the holder, whose constructor calls ButterKnife.bind.
 */
package com.ralrevel.xlx.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralrevel.xlx.R;

public class WkGroupAdapter$ViewHolder$$ViewBinder<T extends WkGroupAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the inflated row, and castView throws when
   * the view is not of the field's type. The quoted field name goes into the error message, so a
   * layout missing any of these ids fails at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_activity_main_img, "field 'ivActivityMainImg'");
    target.ivActivityMainImg = finder.castView(view, R.id.iv_activity_main_img, "field 'ivActivityMainImg'");
    view = finder.findRequiredView(source, R.id.tv_activity_title, "field 'tvActivityTitle'");
    target.tvActivityTitle = finder.castView(view, R.id.tv_activity_title, "field 'tvActivityTitle'");
    view = finder.findRequiredView(source, R.id.tv_activity_type_name, "field 'tvActivityTypeName'");
    target.tvActivityTypeName = finder.castView(view, R.id.tv_activity_type_name, "field 'tvActivityTypeName'");
    view = finder.findRequiredView(source, R.id.tv_activity_teacher_name, "field 'tvActivityTeacherName'");
    target.tvActivityTeacherName = finder.castView(view, R.id.tv_activity_teacher_name, "field 'tvActivityTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_online_num, "field 'tvOnlineNum'");
    target.tvOnlineNum = finder.castView(view, R.id.tv_online_num, "field 'tvOnlineNum'");
    view = finder.findRequiredView(source, R.id.tv_activity_time, "field 'tvActivityTime'");
    target.tvActivityTime = finder.castView(view, R.id.tv_activity_time, "field 'tvActivityTime'");
    view = finder.findRequiredView(source, R.id.layout_activity_time, "field 'layoutActivityTime'");
    target.layoutActivityTime = finder.castView(view, R.id.layout_activity_time, "field 'layoutActivityTime'");
    view = finder.findRequiredView(source, R.id.btn_activity_status, "field 'btnActivityStatus'");
    target.btnActivityStatus = finder.castView(view, R.id.btn_activity_status, "field 'btnActivityStatus'");
  }

  /**
   * Dropping the references means the holder no longer keeps its views alive; any field read after
   * this is null.
   */
  @Override public void unbind(T target) {
    target.ivActivityMainImg = null;
    target.tvActivityTitle = null;
    target.tvActivityTypeName = null;
    target.tvActivityTeacherName = null;
    target.tvOnlineNum = null;
    target.tvActivityTime = null;
    target.layoutActivityTime = null;
    target.btnActivityStatus = null;
  }
}
