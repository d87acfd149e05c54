/*
 * Binds the no-data layout and the swipe list of an AddressActivity to its fields by resource id,
 * casting each to the field's type. A missing id makes inject fail. reset sets both fields back to
 * null.
 */
package com.dranevo.taxi.client.Activity.Address;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dranevo.taxi.official.R;
import com.example.mylistview.swipemenu.MyListView;

public class AddressActivity$$ViewInjector<T extends AddressActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_nodata, "field 'layout_nodata'");
    target.layout_nodata = finder.castView(view, R.id.layout_nodata, "field 'layout_nodata'");
    // The view's id is MyListView but the field is mMyListView, and the quoted text uses the
    // field's name.
    view = finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
    target.mMyListView = finder.castView(view, R.id.MyListView, "field 'mMyListView'");
  }

  @Override public void reset(T target) {
    target.layout_nodata = null;
    target.mMyListView = null;
  }
}
