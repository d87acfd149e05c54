/*
 * Binds the three views that MessageActivity marks with @InjectView. inject looks up each view by
 * resource id in source, failing if it is missing, and casts it into the matching target field.
 * reset sets those same fields back to null, so the activity no longer holds the views.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dranevo.taxi.official.R;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.swipemenu.MyListView;

public class MessageActivity$$ViewInjector<T extends MessageActivity> implements ButterKnife.Injector<T> {
    /**
     * The order of lookups does not matter: each view is read and assigned independently through
     * the shared local.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.layout_nodata, "field 'layout_nodata'");
      target.layout_nodata = finder.castView(view, R.id.layout_nodata, "field 'layout_nodata'");
      view = finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
      target.pullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
      view = finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
      target.mMyListView = finder.castView(view, R.id.MyListView, "field 'mMyListView'");
    }

    /**
     * This clears exactly the fields that inject filled.
     */
    @Override public void reset(T target) {
      target.layout_nodata = null;
      target.pullToRefreshLayout = null;
      target.mMyListView = null;
    }
}
