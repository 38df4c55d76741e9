/*
 * Binds WKActivityOnlineFragment's seven view fields to views found by id in the inflated layout.
 * It wires the list's item clicks to the fragment's lvActivity method and the create icon's clicks
 * to createActivity. Each lookup uses findRequiredView, whose description string names the field
 * in the error raised when the view is missing. unbind clears the same fields, and the fragment's
 * list callback checks them so that answers arriving late are dropped.
 */
package com.ralrevel.xlx.ui.wkactivity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrevel.xlx.R;

public class WKActivityOnlineFragment$$ViewBinder<T extends com.ralrevel.xlx.ui.wkactivity.WKActivityOnlineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_activity_type_spinner, "field 'layoutActivityTypeSpinner'");
    target.layoutActivityTypeSpinner = finder.castView(view, R.id.layout_activity_type_spinner, "field 'layoutActivityTypeSpinner'");
    // The list view is both stored and given an item-click listener, so the fragment method
    // receives the adapter view, row view, position and row id unchanged.
    view = finder.findRequiredView(source, R.id.lv_activity, "field 'lvActivity' and method 'lvActivity'");
    target.lvActivity = finder.castView(view, R.id.lv_activity, "field 'lvActivity'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.lvActivity(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_create_activity, "field 'ivCreateActivity' and method 'createActivity'");
    target.ivCreateActivity = finder.castView(view, R.id.iv_create_activity, "field 'ivCreateActivity'");
    // The debouncing listener drops a click that follows another one too closely, so a quick
    // double tap opens the create screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.createActivity(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.spinner_status, "field 'spinnerStatus'");
    target.spinnerStatus = finder.castView(view, R.id.spinner_status, "field 'spinnerStatus'");
    view = finder.findRequiredView(source, R.id.spinner_category, "field 'spinnerCategory'");
    target.spinnerCategory = finder.castView(view, R.id.spinner_category, "field 'spinnerCategory'");
    view = finder.findRequiredView(source, R.id.spinner_type, "field 'spinnerType'");
    target.spinnerType = finder.castView(view, R.id.spinner_type, "field 'spinnerType'");
    view = finder.findRequiredView(source, R.id.noDataTv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.noDataTv, "field 'noDataTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be released after the fragment's view is destroyed.
    target.layoutActivityTypeSpinner = null;
    target.lvActivity = null;
    target.ivCreateActivity = null;
    target.spinnerStatus = null;
    target.spinnerCategory = null;
    target.spinnerType = null;
    target.noDataTv = null;
  }
}
