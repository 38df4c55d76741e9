/*
 * Copies the six row views of a WkMeetingAdapter item into its ViewHolder fields by id, and nulls
 * them again on unbind. bind uses the ButterKnife finder to require each view in source and cast
 * it to the field's type. These ids must match the holder's @Bind annotations.
 */
package com.ralrevel.xlx.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralrevel.xlx.R;

public class WkMeetingAdapter$ViewHolder$$ViewBinder<T extends WkMeetingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type throws during bind, and the error message names the
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_teacher_portrait, "field 'teacherPortrait'");
    target.teacherPortrait = finder.castView(view, R.id.iv_teacher_portrait, "field 'teacherPortrait'");
    view = finder.findRequiredView(source, R.id.meeting_name, "field 'meetingName'");
    target.meetingName = finder.castView(view, R.id.meeting_name, "field 'meetingName'");
    view = finder.findRequiredView(source, R.id.meeting_owner_title, "field 'meetingOwnerTitle'");
    target.meetingOwnerTitle = finder.castView(view, R.id.meeting_owner_title, "field 'meetingOwnerTitle'");
    view = finder.findRequiredView(source, R.id.meeting_owner, "field 'meetingOwner'");
    target.meetingOwner = finder.castView(view, R.id.meeting_owner, "field 'meetingOwner'");
    view = finder.findRequiredView(source, R.id.meeting_joined_num, "field 'meetingJoinedNum'");
    target.meetingJoinedNum = finder.castView(view, R.id.meeting_joined_num, "field 'meetingJoinedNum'");
    view = finder.findRequiredView(source, R.id.meeting_joined_type, "field 'meetingJoinedType'");
    target.meetingJoinedType = finder.castView(view, R.id.meeting_joined_type, "field 'meetingJoinedType'");
  }

  /**
   * After this, every holder field is null.
   */
  @Override public void unbind(T target) {
    target.teacherPortrait = null;
    target.meetingName = null;
    target.meetingOwnerTitle = null;
    target.meetingOwner = null;
    target.meetingJoinedNum = null;
    target.meetingJoinedType = null;
  }
}
