/*
 * Binds the three views that CouponActivity needs, looking each one up by id in the source and
 * casting it to its field's type, and clears them again on reset. inject has to run before the
 * activity touches mMyListView, layout_nodata or pullToRefreshLayout. findRequiredView fails when
 * an id is absent, and the quoted field name is reported in its message.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dranevo.taxi.official.R;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.swipemenu.MyListView;

public class CouponActivity$$ViewInjector<T extends CouponActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
    target.mMyListView = finder.castView(view, R.id.MyListView, "field 'mMyListView'");
    view = finder.findRequiredView(source, R.id.layout_nodata, "field 'layout_nodata'");
    target.layout_nodata = finder.castView(view, R.id.layout_nodata, "field 'layout_nodata'");
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    target.pullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
  }

  /**
   * Nulls the same three fields so the activity drops its view references; they must be injected
   * again before any further use.
   */
  @Override public void reset(T target) {
    target.mMyListView = null;
    target.layout_nodata = null;
    target.pullToRefreshLayout = null;
  }
}
