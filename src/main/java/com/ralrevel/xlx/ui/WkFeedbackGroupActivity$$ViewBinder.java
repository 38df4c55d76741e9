/*
 * Binds WkFeedbackGroupActivity's views by id and later clears them. bind looks up each required
 * view in source and casts it into the matching field of target. It also attaches a debouncing
 * click listener to the button that calls target.button. unbind nulls the same nine fields so the
 * target no longer holds the views.
 */
package com.ralrevel.xlx.ui;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrevel.xlx.R;

public class WkFeedbackGroupActivity$$ViewBinder<T extends com.ralrevel.xlx.ui.WkFeedbackGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with a message naming the field, when the id is absent from source,
    // so the layout and these fields must stay in step.
    view = finder.findRequiredView(source, R.id.group_owner, "field 'groupOwner'");
    // castView returns the view as the field's type; a view of another type fails with a message
    // naming the field.
    target.groupOwner = finder.castView(view, R.id.group_owner, "field 'groupOwner'");
    view = finder.findRequiredView(source, R.id.group_owner_title, "field 'groupOwnerTitle'");
    target.groupOwnerTitle = finder.castView(view, R.id.group_owner_title, "field 'groupOwnerTitle'");
    view = finder.findRequiredView(source, R.id.group_type, "field 'groupType'");
    target.groupType = finder.castView(view, R.id.group_type, "field 'groupType'");
    view = finder.findRequiredView(source, R.id.group_time_title, "field 'groupTimeTitle'");
    target.groupTimeTitle = finder.castView(view, R.id.group_time_title, "field 'groupTimeTitle'");
    view = finder.findRequiredView(source, R.id.group_owner_license, "field 'groupOwnerLicense'");
    target.groupOwnerLicense = finder.castView(view, R.id.group_owner_license, "field 'groupOwnerLicense'");
    view = finder.findRequiredView(source, R.id.neirong_ratting, "field 'neirongRatting'");
    target.neirongRatting = finder.castView(view, R.id.neirong_ratting, "field 'neirongRatting'");
    view = finder.findRequiredView(source, R.id.xiaoguo_ratting, "field 'xiaoguoRatting'");
    target.xiaoguoRatting = finder.castView(view, R.id.xiaoguo_ratting, "field 'xiaoguoRatting'");
    view = finder.findRequiredView(source, R.id.biaoxian_ratting, "field 'biaoxianRatting'");
    target.biaoxianRatting = finder.castView(view, R.id.biaoxian_ratting, "field 'biaoxianRatting'");
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    // DebouncingOnClickListener ignores further clicks until the main thread's next pass, so a
    // fast double tap reaches button once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.button(p0);
      }
    });
  }

  /**
   * Clears every field that bind set.
   */
  @Override public void unbind(T target) {
    target.groupOwner = null;
    target.groupOwnerTitle = null;
    target.groupType = null;
    target.groupTimeTitle = null;
    target.groupOwnerLicense = null;
    target.neirongRatting = null;
    target.xiaoguoRatting = null;
    target.biaoxianRatting = null;
    target.button = null;
  }
}
