/*
 * Copies views from a layout source into the matching fields of an OrderCancelReason screen, and
 * clears them again. inject looks up each id through ButterKnife's Finder, which fails at once if
 * a view is missing, then casts the view to the field's declared type. reset sets the same
 * eighteen fields back to null, so the screen no longer holds its views. The quoted strings only
 * name the field in the error raised for a missing or mistyped view.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.view.View;

import butterknife.ButterKnife;

import com.dranevo.taxi.official.R;

public class OrderCancelReason$$ViewInjector<T extends com.dranevo.taxi.client.Activity.Order.OrderCancelReason> implements ButterKnife.Injector<T> {
  /**
   * The order of the lookups does not matter. Each pair reuses the local view only to pass the
   * view found by findRequiredView to castView.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tv_driver_name'");
    target.tv_driver_name = finder.castView(view, R.id.tv_driver_name, "field 'tv_driver_name'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tv_start'");
    target.tv_start = finder.castView(view, R.id.tv_start, "field 'tv_start'");
    view = finder.findRequiredView(source, R.id.sliding_card_content_view, "field 'sliding_card_content_view'");
    target.sliding_card_content_view = finder.castView(view, R.id.sliding_card_content_view, "field 'sliding_card_content_view'");
    view = finder.findRequiredView(source, R.id.tv_rating, "field 'tv_rating'");
    target.tv_rating = finder.castView(view, R.id.tv_rating, "field 'tv_rating'");
    view = finder.findRequiredView(source, R.id.iv_own, "field 'iv_own'");
    target.iv_own = finder.castView(view, R.id.iv_own, "field 'iv_own'");
    // Here the field name and the id differ: layout_driver is filled from R.id.layout_service. The
    // label names the field, so an error message mentions layout_driver, not the id.
    view = finder.findRequiredView(source, R.id.layout_service, "field 'layout_driver'");
    target.layout_driver = finder.castView(view, R.id.layout_service, "field 'layout_driver'");
    // Likewise, tv_order_type is filled from R.id.order_type.
    view = finder.findRequiredView(source, R.id.order_type, "field 'tv_order_type'");
    target.tv_order_type = finder.castView(view, R.id.order_type, "field 'tv_order_type'");
    view = finder.findRequiredView(source, R.id.tv_price_left, "field 'tv_price_left'");
    target.tv_price_left = finder.castView(view, R.id.tv_price_left, "field 'tv_price_left'");
    view = finder.findRequiredView(source, R.id.layout_estimate_price, "field 'layout_estimate_price'");
    target.layout_estimate_price = finder.castView(view, R.id.layout_estimate_price, "field 'layout_estimate_price'");
    view = finder.findRequiredView(source, R.id.tv_car_No, "field 'tv_car_No'");
    target.tv_car_No = finder.castView(view, R.id.tv_car_No, "field 'tv_car_No'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tv_end'");
    target.tv_end = finder.castView(view, R.id.tv_end, "field 'tv_end'");
    view = finder.findRequiredView(source, R.id.tv_estimate_price, "field 'tv_estimate_price'");
    target.tv_estimate_price = finder.castView(view, R.id.tv_estimate_price, "field 'tv_estimate_price'");
    view = finder.findRequiredView(source, R.id.layout_detail, "field 'layout_detail'");
    target.layout_detail = finder.castView(view, R.id.layout_detail, "field 'layout_detail'");
    view = finder.findRequiredView(source, R.id.rb_rating, "field 'rb_rating'");
    target.rb_rating = finder.castView(view, R.id.rb_rating, "field 'rb_rating'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
    target.tv_reason = finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.ib_sjtel, "field 'ib_sjtel'");
    target.ib_sjtel = finder.castView(view, R.id.ib_sjtel, "field 'ib_sjtel'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
  }

  /**
   * This must cover every field that inject sets. A field added to one method but not the other
   * would keep its view after reset.
   */
  @Override public void reset(T target) {
    target.tv_driver_name = null;
    target.tv_start = null;
    target.sliding_card_content_view = null;
    target.tv_rating = null;
    target.iv_own = null;
    target.layout_driver = null;
    target.tv_order_type = null;
    target.tv_price_left = null;
    target.layout_estimate_price = null;
    target.tv_car_No = null;
    target.tv_end = null;
    target.tv_estimate_price = null;
    target.layout_detail = null;
    target.rb_rating = null;
    target.tv_reason = null;
    target.tv_time = null;
    target.ib_sjtel = null;
    target.btn_confirm = null;
  }
}
