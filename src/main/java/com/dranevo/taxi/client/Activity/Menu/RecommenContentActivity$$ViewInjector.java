/*
 * Binds RecommenContentActivity's eight layout views to its fields for ButterKnife, and clears
 * them on reset. Each lookup goes through findRequiredView, which fails with the quoted field name
 * when the id is missing from the source. castView then checks the view against the field's
 * declared type, such as PullToRefreshLayout or MyListView. reset nulls every field so the
 * activity no longer holds the views.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.official.R;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.swipemenu.MyListView;

public class RecommenContentActivity$$ViewInjector<T extends com.dranevo.taxi.client.Activity.Menu.RecommenContentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_notes, "field 'tv_notes'");
    target.tv_notes = (TextView) finder.castView(view, R.id.tv_notes, "field 'tv_notes'");
    view = (View) finder.findRequiredView(source, R.id.layout_list, "field 'layout_list'");
    target.layout_list = (LinearLayout) finder.castView(view, R.id.layout_list, "field 'layout_list'");
    view = (View) finder.findRequiredView(source, R.id.layout_nodata, "field 'layout_nodata'");
    target.layout_nodata = (LinearLayout) finder.castView(view, R.id.layout_nodata, "field 'layout_nodata'");
    view = (View) finder.findRequiredView(source, R.id.tv_totalsum, "field 'tv_totalsum'");
    target.tv_totalsum = (TextView) finder.castView(view, R.id.tv_totalsum, "field 'tv_totalsum'");
    view = (View) finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    target.pullToRefreshLayout = (PullToRefreshLayout) finder.castView(view, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.layout_get, "field 'layout_get'");
    target.layout_get = (LinearLayout) finder.castView(view, R.id.layout_get, "field 'layout_get'");
    // The id MyListView feeds the field mMyListView. The name quoted in the failure message is the
    // field's, not the id's.
    view = (View) finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
    target.mMyListView = (MyListView) finder.castView(view, R.id.MyListView, "field 'mMyListView'");
    view = (View) finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = (TextView) finder.castView(view, R.id.tv_count, "field 'tv_count'");
  }

  /**
   * Mirrors inject field for field, so any field added to inject needs its matching null here.
   */
  @Override public void reset(T target) {
    target.tv_notes = null;
    target.layout_list = null;
    target.layout_nodata = null;
    target.tv_totalsum = null;
    target.pullToRefreshLayout = null;
    target.layout_get = null;
    target.mMyListView = null;
    target.tv_count = null;
  }
}
