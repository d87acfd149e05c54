/*
 * Binds the six view fields of UnprocessedActivity to views in its layout by resource id and
 * clears them again. inject finds each required view in the source through the ButterKnife Finder,
 * casts it to the field's declared type and stores it on the target. reset sets the same fields
 * back to null, so the target must not touch them afterwards until inject runs again.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.official.R;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.swipemenu.MyListView;

public class UnprocessedActivity$$ViewInjector<T extends UnprocessedActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes a description of the field, which ButterKnife puts in its error when a
   * required view is missing from the layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_amt, "field 'layout_amt'");
    target.layout_amt = finder.castView(view, R.id.layout_amt, "field 'layout_amt'");
    view = finder.findRequiredView(source, R.id.tv_monthAmt, "field 'tv_monthAmt'");
    target.tv_monthAmt = finder.castView(view, R.id.tv_monthAmt, "field 'tv_monthAmt'");
    view = finder.findRequiredView(source, R.id.layout_nodata, "field 'layout_nodata'");
    target.layout_nodata = finder.castView(view, R.id.layout_nodata, "field 'layout_nodata'");
    view = finder.findRequiredView(source, R.id.tv_yearAmt, "field 'tv_yearAmt'");
    target.tv_yearAmt = finder.castView(view, R.id.tv_yearAmt, "field 'tv_yearAmt'");
    view = finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
    target.mMyListView = finder.castView(view, R.id.MyListView, "field 'mMyListView'");
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    target.pullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
  }

  /**
   * Clears exactly the fields that inject sets, so the views can be released.
   */
  @Override public void reset(T target) {
    target.layout_amt = null;
    target.tv_monthAmt = null;
    target.layout_nodata = null;
    target.tv_yearAmt = null;
    target.mMyListView = null;
    target.pullToRefreshLayout = null;
  }
}
