/*
 * Binds the view with id dropDownMenu in the given source to the activity's mDropDownMenu field on
 * inject, failing through findRequiredView when that view is absent, and sets the field back to
 * null on reset.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.view.View;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.widget.DropDown.DropDownMenu;
import com.dranevo.taxi.official.R;

public class MyOrderOfficailActivity$$ViewInjector<T extends MyOrderOfficailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
  }

  @Override public void reset(T target) {
    target.mDropDownMenu = null;
  }
}
