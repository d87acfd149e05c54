/*
 * Binds the five views of the fare details screen to the matching fields of a FareDetailsActivity,
 * and clears them again. inject looks up each id in the source through the ButterKnife finder and
 * casts the view to the field's type. reset nulls the same fields, so the activity no longer holds
 * the views.
 */
package com.dranevo.taxi.client.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.official.R;

public class FareDetailsActivity$$ViewInjector<T extends FareDetailsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the field when the id is missing, so every
    // id here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_estimate_price, "field 'tv_estimate_price'");
    target.tv_estimate_price = finder.castView(view, R.id.tv_estimate_price, "field 'tv_estimate_price'");
    view = finder.findRequiredView(source, R.id.layout_estimate_price, "field 'layout_estimate_price'");
    target.layout_estimate_price = finder.castView(view, R.id.layout_estimate_price, "field 'layout_estimate_price'");
    view = finder.findRequiredView(source, R.id.tv_car, "field 'tv_car'");
    target.tv_car = finder.castView(view, R.id.tv_car, "field 'tv_car'");
    view = finder.findRequiredView(source, R.id.lv_paydetail, "field 'lv_paydetail'");
    target.lv_paydetail = finder.castView(view, R.id.lv_paydetail, "field 'lv_paydetail'");
  }

  @Override public void reset(T target) {
    target.iv_icon = null;
    target.tv_estimate_price = null;
    target.layout_estimate_price = null;
    target.tv_car = null;
    target.lv_paydetail = null;
  }
}
