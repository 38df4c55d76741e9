/*
 * Binds the fragment's group ListView, empty-tip text and loading-tips area by resource id, and
 * unbind clears all three fields.
 */
package com.ralrevel.xlx.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ralrevel.xlx.R;

public class WkHotGroupListFragment$$ViewBinder<T extends WkHotGroupListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.group_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty_tip_tv, "field 'emptyTipTv'");
    target.emptyTipTv = finder.castView(view, R.id.empty_tip_tv, "field 'emptyTipTv'");
    view = finder.findRequiredView(source, R.id.loading_tips_area, "field 'loadingTipsArea'");
    target.loadingTipsArea = finder.castView(view, R.id.loading_tips_area, "field 'loadingTipsArea'");
  }

  /**
   * Nulls each bound field so the fragment stops holding the views after unbind.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.emptyTipTv = null;
    target.loadingTipsArea = null;
  }
}
