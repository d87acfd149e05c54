/*
 * Binds the no-data layout of a HistoryContactsActivity to its layout_nodata field during inject,
 * and sets that field back to null during reset.
 */
package com.dranevo.taxi.client.Activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dranevo.taxi.official.R;

public class HistoryContactsActivity$$ViewInjector<T extends HistoryContactsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_nodata, "field 'layout_nodata'");
    target.layout_nodata = finder.castView(view, R.id.layout_nodata, "field 'layout_nodata'");
  }

  @Override public void reset(T target) {
    target.layout_nodata = null;
  }
}
