/*
 * Binds the six views of RecommenActivity's layout to its injected fields for ButterKnife, and
 * clears them again. inject looks up each id in the source. A missing view makes findRequiredView
 * fail with the quoted field name, and castView then checks the view against the field's declared
 * type. reset sets every field back to null so the activity stops holding the views.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.official.R;

public class RecommenActivity$$ViewInjector<T extends com.dranevo.taxi.client.Activity.Menu.RecommenActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'");
    target.tv_prompt = (TextView) finder.castView(view, R.id.tv_prompt, "field 'tv_prompt'");
    view = (View) finder.findRequiredView(source, R.id.btn_share, "field 'btn_share'");
    target.btn_share = (Button) finder.castView(view, R.id.btn_share, "field 'btn_share'");
    view = (View) finder.findRequiredView(source, R.id.layout_bg, "field 'layout_bg'");
    target.layout_bg = (RelativeLayout) finder.castView(view, R.id.layout_bg, "field 'layout_bg'");
    view = (View) finder.findRequiredView(source, R.id.tv_obtained, "field 'tv_obtained'");
    target.tv_obtained = (TextView) finder.castView(view, R.id.tv_obtained, "field 'tv_obtained'");
    // pop_background is declared as a plain View, so it is assigned directly with no castView type
    // check.
    view = (View) finder.findRequiredView(source, R.id.pop_background, "field 'pop_background'");
    target.pop_background = view;
    view = (View) finder.findRequiredView(source, R.id.tv_coupon, "field 'tv_coupon'");
    target.tv_coupon = (TextView) finder.castView(view, R.id.tv_coupon, "field 'tv_coupon'");
  }

  @Override public void reset(T target) {
    target.tv_prompt = null;
    target.btn_share = null;
    target.layout_bg = null;
    target.tv_obtained = null;
    target.pop_background = null;
    target.tv_coupon = null;
  }
}
