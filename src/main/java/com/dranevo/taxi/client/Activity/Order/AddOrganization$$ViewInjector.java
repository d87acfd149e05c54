/*
 * Binds the AddOrganization screen's drop-down menu. inject finds the required view with id
 * dropDownMenu in source, casts it to DropDownMenu and stores it in the target's mDropDownMenu
 * field. reset sets that field back to null.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.view.View;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.widget.DropDown.DropDownMenu;
import com.dranevo.taxi.official.R;

public class AddOrganization$$ViewInjector<T extends AddOrganization> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
		target.mDropDownMenu = (DropDownMenu) finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
	}

	@Override
	public void reset(T target) {
		target.mDropDownMenu = null;
	}
}
