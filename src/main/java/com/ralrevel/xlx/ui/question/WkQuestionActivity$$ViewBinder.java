/*
 * Connects the question list screen's views to an activity instance and later drops them. bind
 * finds each required view in the source by id, casts it into the matching target field, and adds
 * listeners that pass row clicks to onItemClick and button clicks to createQuestion. unbind clears
 * the three fields again. The target's view fields are only usable after bind has run.
 */
package com.ralrevel.xlx.ui.question;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrevel.xlx.R;

public class WkQuestionActivity$$ViewBinder<T extends WkQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error message.
    view = finder.findRequiredView(source, R.id.lv_question, "field 'lvQuestion' and method 'onItemClick'");
    target.lvQuestion = finder.castView(view, R.id.lv_question, "field 'lvQuestion'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.et_activity_remark, "field 'etActivityRemark'");
    target.etActivityRemark = finder.castView(view, R.id.et_activity_remark, "field 'etActivityRemark'");
    view = finder.findRequiredView(source, R.id.btn_create_question, "field 'btnCreateQuestion' and method 'createQuestion'");
    target.btnCreateQuestion = finder.castView(view, R.id.btn_create_question, "field 'btnCreateQuestion'");
    // ButterKnife's debouncing listener ignores taps that arrive before the first one has been
    // handled, so a quick double tap does not submit the question twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.createQuestion();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay attached to the views.
    target.lvQuestion = null;
    target.etActivityRemark = null;
    target.btnCreateQuestion = null;
  }
}
