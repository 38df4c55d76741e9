/*
 * Wires two click handlers onto the activity: bind finds each required view by id and attaches a
 * debounced listener that passes the clicked view to meetingRoomType or createMeeting, and unbind
 * keeps no references, so it has nothing to release.
 */
package com.ralrevel.xlx.ui.meeting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrevel.xlx.R;

public class CreateWkVoiceMeetingActivity$$ViewBinder<T extends CreateWkVoiceMeetingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding if the id is missing; the quoted text names the method for
    // that error message.
    view = (View) finder.findRequiredView(source, R.id.meetingroom_type, "method 'meetingRoomType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.meetingRoomType(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.create, "method 'createMeeting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.createMeeting(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
