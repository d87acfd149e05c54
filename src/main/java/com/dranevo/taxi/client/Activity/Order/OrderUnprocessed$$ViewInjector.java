/*
 * Binds each of OrderUnprocessed's 21 view fields to the view with the matching id in a layout
 * source, and unbinds them again. inject looks up each id through the ButterKnife finder, which
 * treats every one as required, and casts the found view to the field's declared type. reset
 * writes null to the same 21 fields. Both methods cover exactly the same set of fields. A field
 * added to one list must also be added to the other and to the activity's @InjectView
 * declarations; otherwise it stays unbound, or it keeps its view reference after reset.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.official.R;

/**
 * Typed to OrderUnprocessed or a subclass so it can write the fields directly. The fields have no
 * access modifier in the activity, so this class must stay in the same package.
 */
public class OrderUnprocessed$$ViewInjector<T extends OrderUnprocessed> implements ButterKnife.Injector<T> {
    /**
     * Each findRequiredView call carries a description string that the finder uses in its error
     * when the id is absent. A layout missing any of these ids therefore fails here, not later as
     * a null field. castView relies on the declared type: the tv_tel view must be a TextView,
     * layout_pass a LinearLayout, layout_tel a RelativeLayout, and so on.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_taxi_price, "field 'tv_taxi_price'");
    target.tv_taxi_price = finder.castView(view, R.id.tv_taxi_price, "field 'tv_taxi_price'");
    view = finder.findRequiredView(source, R.id.layout_tel, "field 'layout_tel'");
    target.layout_tel = finder.castView(view, R.id.layout_tel, "field 'layout_tel'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
    target.tv_remark = finder.castView(view, R.id.tv_remark, "field 'tv_remark'");
    view = finder.findRequiredView(source, R.id.tv_wf, "field 'tv_wf'");
    target.tv_wf = finder.castView(view, R.id.tv_wf, "field 'tv_wf'");
    view = finder.findRequiredView(source, R.id.layout_examine, "field 'layout_examine'");
    target.layout_examine = finder.castView(view, R.id.layout_examine, "field 'layout_examine'");
    view = finder.findRequiredView(source, R.id.btn_pass, "field 'btn_pass'");
    target.btn_pass = finder.castView(view, R.id.btn_pass, "field 'btn_pass'");
    view = finder.findRequiredView(source, R.id.btn_reject, "field 'btn_reject'");
    target.btn_reject = finder.castView(view, R.id.btn_reject, "field 'btn_reject'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.layout_btn, "field 'layout_btn'");
    target.layout_btn = finder.castView(view, R.id.layout_btn, "field 'layout_btn'");
    view = finder.findRequiredView(source, R.id.tv_appoint_time, "field 'tv_appoint_time'");
    target.tv_appoint_time = finder.castView(view, R.id.tv_appoint_time, "field 'tv_appoint_time'");
    view = finder.findRequiredView(source, R.id.tv_car_models, "field 'tv_car_models'");
    target.tv_car_models = finder.castView(view, R.id.tv_car_models, "field 'tv_car_models'");
    view = finder.findRequiredView(source, R.id.tv_purpose, "field 'tv_purpose'");
    target.tv_purpose = finder.castView(view, R.id.tv_purpose, "field 'tv_purpose'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tv_start'");
    target.tv_start = finder.castView(view, R.id.tv_start, "field 'tv_start'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_estimate_price, "field 'tv_estimate_price'");
    target.tv_estimate_price = finder.castView(view, R.id.tv_estimate_price, "field 'tv_estimate_price'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tv_tel'");
    target.tv_tel = finder.castView(view, R.id.tv_tel, "field 'tv_tel'");
    view = finder.findRequiredView(source, R.id.layout_pass, "field 'layout_pass'");
    target.layout_pass = finder.castView(view, R.id.layout_pass, "field 'layout_pass'");
    view = finder.findRequiredView(source, R.id.btn_again, "field 'btn_again'");
    target.btn_again = finder.castView(view, R.id.btn_again, "field 'btn_again'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tv_end'");
    target.tv_end = finder.castView(view, R.id.tv_end, "field 'tv_end'");
    view = finder.findRequiredView(source, R.id.layout_estimate_price, "field 'layout_estimate_price'");
    target.layout_estimate_price = finder.castView(view, R.id.layout_estimate_price, "field 'layout_estimate_price'");
  }

  /**
   * After this, every bound field is null. Any later use, such as setView or setStatus touching a
   * view, would throw NullPointerException until inject runs again.
   */
  @Override public void reset(T target) {
    target.tv_taxi_price = null;
    target.layout_tel = null;
    target.tv_remark = null;
    target.tv_wf = null;
    target.layout_examine = null;
    target.btn_pass = null;
    target.btn_reject = null;
    target.tv_type = null;
    target.layout_btn = null;
    target.tv_appoint_time = null;
    target.tv_car_models = null;
    target.tv_purpose = null;
    target.tv_start = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_estimate_price = null;
    target.tv_tel = null;
    target.layout_pass = null;
    target.btn_again = null;
    target.tv_end = null;
    target.layout_estimate_price = null;
  }
}
