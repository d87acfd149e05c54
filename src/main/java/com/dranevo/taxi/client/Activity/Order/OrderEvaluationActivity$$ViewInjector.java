/*
 * Binds the evaluation screen's views to the activity's fields and clears them again. inject looks
 * up each view by its resource id in the given source, casts it to the field's declared type and
 * assigns it. reset sets the same fields back to null. Both methods cover the same fields, so a
 * field added to one must be added to the other, and the activity must not read these fields
 * before inject has run.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.client.widget.SlidingCard.DiscoverContainerView;
import com.dranevo.taxi.official.R;

/**
 * Generic over T so the same injector serves OrderEvaluationActivity and its subclasses. The
 * fields it writes must not be private, which is why the activity declares them without a modifier
 * in this same package.
 */
public class OrderEvaluationActivity$$ViewInjector<T extends OrderEvaluationActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks one of these ids fails here instead
   * of leaving a null field, and the quoted text names that field in the failure message. Each
   * field is set on its own, so the order of the lookups has no effect.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_type, "field 'tv_order_type'");
    target.tv_order_type = finder.castView(view, R.id.order_type, "field 'tv_order_type'");
    view = finder.findRequiredView(source, R.id.layout_message, "field 'layout_message'");
    target.layout_message = finder.castView(view, R.id.layout_message, "field 'layout_message'");
    view = finder.findRequiredView(source, R.id.et_message2, "field 'et_message2'");
    target.et_message2 = finder.castView(view, R.id.et_message2, "field 'et_message2'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.rb_rating_b, "field 'rb_rating_b'");
    target.rb_rating_b = finder.castView(view, R.id.rb_rating_b, "field 'rb_rating_b'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'et_message'");
    target.et_message = finder.castView(view, R.id.et_message, "field 'et_message'");
    view = finder.findRequiredView(source, R.id.tv_car_no, "field 'tv_car_no'");
    target.tv_car_no = finder.castView(view, R.id.tv_car_no, "field 'tv_car_no'");
    view = finder.findRequiredView(source, R.id.hint_line, "field 'hint_line'");
    // hint_line is declared as a plain View, so the found view is assigned directly with no cast.
    target.hint_line = view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    view = finder.findRequiredView(source, R.id.layout_money, "field 'layout_money'");
    target.layout_money = finder.castView(view, R.id.layout_money, "field 'layout_money'");
    view = finder.findRequiredView(source, R.id.tv_drivername, "field 'tv_drivername'");
    target.tv_drivername = finder.castView(view, R.id.tv_drivername, "field 'tv_drivername'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = finder.castView(view, R.id.hint, "field 'hint'");
    view = finder.findRequiredView(source, R.id.tv_rating, "field 'tv_rating'");
    target.tv_rating = finder.castView(view, R.id.tv_rating, "field 'tv_rating'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tv_end'");
    target.tv_end = finder.castView(view, R.id.tv_end, "field 'tv_end'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.layout_coupon, "field 'layout_coupon'");
    target.layout_coupon = finder.castView(view, R.id.layout_coupon, "field 'layout_coupon'");
    view = finder.findRequiredView(source, R.id.myscrollview, "field 'myscrollview'");
    target.myscrollview = finder.castView(view, R.id.myscrollview, "field 'myscrollview'");
    // The resource id is contentview in lower case while the field is contentView; a rename of
    // either must keep the two in step here.
    view = finder.findRequiredView(source, R.id.contentview, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.contentview, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.rb_rating_s, "field 'rb_rating_s'");
    target.rb_rating_s = finder.castView(view, R.id.rb_rating_s, "field 'rb_rating_s'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tv_start'");
    target.tv_start = finder.castView(view, R.id.tv_start, "field 'tv_start'");
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tv_coupon'");
    target.tv_coupon = finder.castView(view, R.id.tv_coupon, "field 'tv_coupon'");
  }

  /**
   * Drops every reference that inject assigned, so the activity no longer holds its views. Any
   * access to these fields after this sees null until inject runs again.
   */
  @Override public void reset(T target) {
    target.tv_order_type = null;
    target.layout_message = null;
    target.et_message2 = null;
    target.tv_money = null;
    target.rb_rating_b = null;
    target.et_message = null;
    target.tv_car_no = null;
    target.hint_line = null;
    target.tv_count = null;
    target.btn_confirm = null;
    target.layout_money = null;
    target.tv_drivername = null;
    target.hint = null;
    target.tv_rating = null;
    target.tv_end = null;
    target.tv_time = null;
    target.layout_coupon = null;
    target.myscrollview = null;
    target.contentView = null;
    target.rb_rating_s = null;
    target.tv_start = null;
    target.tv_coupon = null;
  }
}
