/*
 * Binds the coupon list and the no-data layout of a UseCouponActivity to its fields by resource
 * id, failing if the layout lacks either id. reset sets both fields back to null.
 */
package com.dranevo.taxi.client.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dranevo.taxi.official.R;

public class UseCouponActivity$$ViewInjector<T extends UseCouponActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.layout_nodata, "field 'layout_nodata'");
    target.layout_nodata = finder.castView(view, R.id.layout_nodata, "field 'layout_nodata'");
  }

  @Override public void reset(T target) {
    target.listview = null;
    target.layout_nodata = null;
  }
}
