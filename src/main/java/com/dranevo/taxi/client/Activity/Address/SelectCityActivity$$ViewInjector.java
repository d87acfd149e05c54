/*
 * Binds seven views of a SelectCityActivity to its fields in inject and sets each one back to null
 * in reset. Each view is looked up as required, so a missing id fails with the named field. The
 * two container views stay plain View, while the others are cast to their widget types, including
 * the custom BladeView and PinnedHeaderListView.
 */
package com.dranevo.taxi.client.Activity.Address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.widget.City.BladeView;
import com.dranevo.taxi.client.widget.City.PinnedHeaderListView;
import com.dranevo.taxi.official.R;

public class SelectCityActivity$$ViewInjector<T extends com.dranevo.taxi.client.Activity.Address.SelectCityActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_list, "field 'mSearchListView'");
    target.mSearchListView = (ListView) finder.castView(view, R.id.search_list, "field 'mSearchListView'");
    view = finder.findRequiredView(source, R.id.city_content_container, "field 'mCityContainer'");
    // No cast is needed here because the field is declared as View; the activity only changes its
    // visibility.
    target.mCityContainer = view;
    view = finder.findRequiredView(source, R.id.search_edit, "field 'mSearchEditText'");
    target.mSearchEditText = (EditText) finder.castView(view, R.id.search_edit, "field 'mSearchEditText'");
    view = finder.findRequiredView(source, R.id.ib_clear_text, "field 'mClearSearchBtn'");
    target.mClearSearchBtn = (ImageButton) finder.castView(view, R.id.ib_clear_text, "field 'mClearSearchBtn'");
    view = finder.findRequiredView(source, R.id.citys_bladeview, "field 'mLetter'");
    target.mLetter = (BladeView) finder.castView(view, R.id.citys_bladeview, "field 'mLetter'");
    view = finder.findRequiredView(source, R.id.search_content_container, "field 'mSearchContainer'");
    target.mSearchContainer = view;
    view = finder.findRequiredView(source, R.id.citys_list, "field 'mCityListView'");
    target.mCityListView = (PinnedHeaderListView) finder.castView(view, R.id.citys_list, "field 'mCityListView'");
  }

  /**
   * Sets each of the seven fields bound in inject back to null, the reverse of inject.
   */
  @Override public void reset(T target) {
    target.mSearchListView = null;
    target.mCityContainer = null;
    target.mSearchEditText = null;
    target.mClearSearchBtn = null;
    target.mLetter = null;
    target.mSearchContainer = null;
    target.mCityListView = null;
  }
}
