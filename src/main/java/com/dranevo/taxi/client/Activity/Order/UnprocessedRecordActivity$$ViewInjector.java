/*
 * Binds the three views of UnprocessedRecordActivity's list screen, namely the empty placeholder,
 * the pull-to-refresh container and the list, to the activity's fields, and nulls them again in
 * reset. Each view is required, so a missing id makes inject fail.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.view.View;

import butterknife.ButterKnife;

import com.dranevo.taxi.official.R;

public class UnprocessedRecordActivity$$ViewInjector<T extends UnprocessedRecordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_nodata, "field 'layout_nodata'");
    target.layout_nodata = finder.castView(view, R.id.layout_nodata, "field 'layout_nodata'");
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    target.pullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    // The view with id MyListView is stored in the field mMyListView.
    view = finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
    target.mMyListView = finder.castView(view, R.id.MyListView, "field 'mMyListView'");
  }

  /**
   * Nulls the same three fields that inject sets.
   */
  @Override public void reset(T target) {
    target.layout_nodata = null;
    target.pullToRefreshLayout = null;
    target.mMyListView = null;
  }
}
