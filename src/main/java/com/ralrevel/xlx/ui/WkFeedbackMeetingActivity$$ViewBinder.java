/*
 * Binds the feedback screen's three text views, three rating bars and submit button to the
 * activity's fields by resource id. It also routes clicks on the button to the activity's button
 * method through a debouncing listener, and unbind clears the same seven fields.
 */
package com.ralrevel.xlx.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrevel.xlx.R;

public class WkFeedbackMeetingActivity$$ViewBinder<T extends WkFeedbackMeetingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent from the
    // layout, so every one of these ids must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.meeting_owner, "field 'meetingOwner'");
    target.meetingOwner = finder.castView(view, R.id.meeting_owner, "field 'meetingOwner'");
    view = finder.findRequiredView(source, R.id.meeting_owner_title, "field 'meetingOwnerTitle'");
    target.meetingOwnerTitle = finder.castView(view, R.id.meeting_owner_title, "field 'meetingOwnerTitle'");
    view = finder.findRequiredView(source, R.id.meeting_type, "field 'meetingType'");
    target.meetingType = finder.castView(view, R.id.meeting_type, "field 'meetingType'");
    view = finder.findRequiredView(source, R.id.neirong_ratting, "field 'neirongRatting'");
    target.neirongRatting = finder.castView(view, R.id.neirong_ratting, "field 'neirongRatting'");
    view = finder.findRequiredView(source, R.id.xiaoguo_ratting, "field 'xiaoguoRatting'");
    target.xiaoguoRatting = finder.castView(view, R.id.xiaoguo_ratting, "field 'xiaoguoRatting'");
    view = finder.findRequiredView(source, R.id.biaoxian_ratting, "field 'biaoxianRatting'");
    target.biaoxianRatting = finder.castView(view, R.id.biaoxian_ratting, "field 'biaoxianRatting'");
    // The same view serves both as the button field and as the source of the click binding, so its
    // description names both.
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    // ButterKnife's debouncing listener drops further taps until the first one has been handled on
    // the main thread, so a quick double tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.button(p0);
      }
    });
  }

  /**
   * Dropping the references lets the bound views be released once the activity is unbound; a field
   * read after this point is null.
   */
  @Override public void unbind(T target) {
    target.meetingOwner = null;
    target.meetingOwnerTitle = null;
    target.meetingType = null;
    target.neirongRatting = null;
    target.xiaoguoRatting = null;
    target.biaoxianRatting = null;
    target.button = null;
  }
}
