/*
 * Copies the row views of WkActivityAdapter.ViewHolder into its fields for ButterKnife, and clears
 * them again. bind looks up each of the nine views by id in the given source and casts it to the
 * field's type, while unbind sets the same nine fields back to null. The ids and field names here
 * must match the @Bind annotations on ViewHolder, whose constructor calls ButterKnife.bind.
 */
package com.ralrevel.xlx.ui.wkactivity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrevel.xlx.R;

/**
 * Generic over the holder type, so the same binder serves ViewHolder and any subclass of it.
 */
public class WkActivityAdapter$ViewHolder$$ViewBinder<T extends WkActivityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup uses findRequiredView, so a layout that lacks one of these ids makes binding
     * fail instead of leaving a field null. The quoted field name is used in that failure's
     * message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.iv_activity_main_img, "field 'ivActivityMainImg'");
        target.ivActivityMainImg = finder.castView(view, R.id.iv_activity_main_img, "field 'ivActivityMainImg'");

        view = finder.findRequiredView(source, R.id.tv_activity_title, "field 'tvActivityTitle'");
        target.tvActivityTitle = finder.castView(view, R.id.tv_activity_title, "field 'tvActivityTitle'");

        view = finder.findRequiredView(source, R.id.tv_activity_teachtype, "field 'tvActivityTeachtype'");
        target.tvActivityTeachtype = finder.castView(view, R.id.tv_activity_teachtype, "field 'tvActivityTeachtype'");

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
     * Drops every view reference so that a holder kept alive elsewhere no longer holds on to the
     * row's views. Any later use of these fields would then meet null.
     */
    @Override
    public void unbind(T target) {

        target.ivActivityMainImg = null;
        target.tvActivityTitle = null;
        target.tvActivityTeachtype = null;
        target.tvActivityTypeName = null;
        target.tvActivityTeacherName = null;
        target.tvOnlineNum = null;
        target.tvActivityTime = null;
        target.layoutActivityTime = null;
        target.btnActivityStatus = null;
    }
}
