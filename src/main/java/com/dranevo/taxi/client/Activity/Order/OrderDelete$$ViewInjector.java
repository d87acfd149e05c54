/*
 * Binds OrderDelete's single text_nodata field to the R.id.text_nodata view through ButterKnife's
 * Finder, failing if that view is absent. reset sets the field back to null.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.view.View;

import butterknife.ButterKnife;

import com.dranevo.taxi.official.R;

public class OrderDelete$$ViewInjector<T extends com.dranevo.taxi.client.Activity.Order.OrderDelete> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_nodata, "field 'text_nodata'");
    target.text_nodata = finder.castView(view, R.id.text_nodata, "field 'text_nodata'");
  }

  @Override public void reset(T target) {
    target.text_nodata = null;
  }
}
