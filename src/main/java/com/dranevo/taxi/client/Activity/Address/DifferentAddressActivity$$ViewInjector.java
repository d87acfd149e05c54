/*
 * Binds the list view with id MyListView in a DifferentAddressActivity to its mMyListView field on
 * inject, and clears that field again on reset. A view that is missing or has the wrong type fails
 * with the field name in the message.
 */
package com.dranevo.taxi.client.Activity.Address;

import android.view.View;

import butterknife.ButterKnife;

import com.dranevo.taxi.official.R;
import com.example.mylistview.swipemenu.MyListView;

public class DifferentAddressActivity$$ViewInjector<T extends com.dranevo.taxi.client.Activity.Address.DifferentAddressActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
    target.mMyListView = (MyListView) finder.castView(view, R.id.MyListView, "field 'mMyListView'");
  }

  @Override public void reset(T target) {
    target.mMyListView = null;
  }
}
