/*
 * Connects the question detail screen's five display views to an activity instance. It also adds a
 * debounced click on the answer view that calls answer with the clicked view. The answer view is
 * not kept in a field, so unbind clears only the five fields.
 */
package com.ralrevel.xlx.ui.question;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrevel.xlx.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WkQuestionInfoActivity$$ViewBinder<T extends WkQuestionInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, and the string names the field in that error.
    view = finder.findRequiredView(source, R.id.user_image, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.user_image, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.question_user_name, "field 'questionUserName'");
    target.questionUserName = finder.castView(view, R.id.question_user_name, "field 'questionUserName'");
    view = finder.findRequiredView(source, R.id.question, "field 'tvQuestion'");
    target.tvQuestion = finder.castView(view, R.id.question, "field 'tvQuestion'");
    view = finder.findRequiredView(source, R.id.question_time, "field 'questionTime'");
    target.questionTime = finder.castView(view, R.id.question_time, "field 'questionTime'");
    view = finder.findRequiredView(source, R.id.lv_answer, "field 'lvAnswer'");
    target.lvAnswer = finder.castView(view, R.id.lv_answer, "field 'lvAnswer'");
    // This view is looked up only to attach its listener; the target has no field for it.
    view = finder.findRequiredView(source, R.id.answer, "method 'answer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.answer(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the answer view keeps its click listener.
    target.userImage = null;
    target.questionUserName = null;
    target.tvQuestion = null;
    target.questionTime = null;
    target.lvAnswer = null;
  }
}
