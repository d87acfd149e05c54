/*
 * Binds the PersonalDataActivity view fields to views found in a source and clears them again.
 * inject looks up each of eleven ids with findRequiredView and casts each view to its field's
 * declared type before assigning it; pop_background is the only one left as a plain View. reset
 * nulls the same eleven fields. inject must run once the activity's layout is in place, because
 * every lookup is required.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.widget.CircleHead.CircleImageView;
import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.official.R;

/**
 * Class for a view injector that is used by {@link ButterKnife}.
 */
public class PersonalDataActivity$$ViewInjector<T extends PersonalDataActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes a label naming its field, so a view that is missing or of the wrong type
   * can be reported by field name. The single View local is reused for every lookup.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // pop_background is declared as a View, so it needs no castView step.
    view = (View) finder.findRequiredView(source, R.id.pop_background, "field 'pop_background'");
    target.pop_background = view;
    view = (View) finder.findRequiredView(source, R.id.rb_man, "field 'rb_man'");
    target.rb_man = (RadioButton) finder.castView(view, R.id.rb_man, "field 'rb_man'");
    view = (View) finder.findRequiredView(source, R.id.rb_girl, "field 'rb_girl'");
    target.rb_girl = (RadioButton) finder.castView(view, R.id.rb_girl, "field 'rb_girl'");
    view = (View) finder.findRequiredView(source, R.id.layout_code, "field 'layout_code'");
    target.layout_code = (LinearLayout) finder.castView(view, R.id.layout_code, "field 'layout_code'");
    view = (View) finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = (CircleImageView) finder.castView(view, R.id.head, "field 'head'");
    view = (View) finder.findRequiredView(source, R.id.layout_name, "field 'layout_name'");
    target.layout_name = (RelativeLayout) finder.castView(view, R.id.layout_name, "field 'layout_name'");
    view = (View) finder.findRequiredView(source, R.id.headlayout, "field 'headlayout'");
    target.headlayout = (RelativeLayout) finder.castView(view, R.id.headlayout, "field 'headlayout'");
    view = (View) finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = (ImageView) finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = (View) finder.findRequiredView(source, R.id.tv_code, "field 'tv_code'");
    target.tv_code = (TextView) finder.castView(view, R.id.tv_code, "field 'tv_code'");
    view = (View) finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = (MaxByteLengthEditText) finder.castView(view, R.id.et_name, "field 'et_name'");
  }

  /**
   * Drops every reference that inject set, so the target holds no views after reset. The order of
   * these assignments does not matter.
   */
  @Override public void reset(T target) {
    target.pop_background = null;
    target.rb_man = null;
    target.rb_girl = null;
    target.layout_code = null;
    target.head = null;
    target.layout_name = null;
    target.headlayout = null;
    target.iv_delete = null;
    target.tv_phone = null;
    target.tv_code = null;
    target.et_name = null;
  }
}
