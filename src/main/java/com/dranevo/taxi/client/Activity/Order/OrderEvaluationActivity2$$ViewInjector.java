/*
 * Binds the views of OrderEvaluationActivity2's layout to the activity's fields for Butter Knife,
 * and unbinds them again. inject looks up each view by its resource id in a fixed order and
 * assigns it to the matching field, casting it to the field's type where needed. reset nulls the
 * same fields so the activity no longer holds its views once it is unbound. The string passed with
 * each lookup is the description Butter Knife uses in its error message if a binding fails.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.view.View;

import butterknife.ButterKnife;

import com.dranevo.taxi.official.R;

public class OrderEvaluationActivity2$$ViewInjector<T extends OrderEvaluationActivity2> implements ButterKnife.Injector<T> {
  /**
   * Every lookup goes through findRequiredView, so each of these ids must exist in the layout. If
   * one is missing or has the wrong type, inject stops at that binding: fields bound earlier stay
   * set and the later ones stay unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found view to the declared type of the target field. A mismatch
    // between the layout element and the field type fails here, not later when the field is used.
    view = finder.findRequiredView(source, R.id.tv_need_pay, "field 'tv_need_pay'");
    target.tv_need_pay = finder.castView(view, R.id.tv_need_pay, "field 'tv_need_pay'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay'");
    target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
    // test and pop_background are assigned the raw View with no cast, which compiles only if their
    // fields are declared as View or a supertype of it.
    view = finder.findRequiredView(source, R.id.test, "field 'test'");
    target.test = view;
    view = finder.findRequiredView(source, R.id.tv_wf, "field 'tv_wf'");
    target.tv_wf = finder.castView(view, R.id.tv_wf, "field 'tv_wf'");
    view = finder.findRequiredView(source, R.id.btn_addOrganization, "field 'btn_addOrganization'");
    target.btn_addOrganization = finder.castView(view, R.id.btn_addOrganization, "field 'btn_addOrganization'");
    view = finder.findRequiredView(source, R.id.layout_detail, "field 'layout_detail'");
    target.layout_detail = finder.castView(view, R.id.layout_detail, "field 'layout_detail'");
    view = finder.findRequiredView(source, R.id.pop_background, "field 'pop_background'");
    target.pop_background = view;
    view = finder.findRequiredView(source, R.id.layout_anonymous, "field 'layout_anonymous'");
    target.layout_anonymous = finder.castView(view, R.id.layout_anonymous, "field 'layout_anonymous'");
    view = finder.findRequiredView(source, R.id.layout_payway, "field 'layout_payway'");
    target.layout_payway = finder.castView(view, R.id.layout_payway, "field 'layout_payway'");
    view = finder.findRequiredView(source, R.id.tv_cost_detail, "field 'tv_cost_detail'");
    target.tv_cost_detail = finder.castView(view, R.id.tv_cost_detail, "field 'tv_cost_detail'");
    view = finder.findRequiredView(source, R.id.tv_rating, "field 'tv_rating'");
    target.tv_rating = finder.castView(view, R.id.tv_rating, "field 'tv_rating'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'et_message'");
    target.et_message = finder.castView(view, R.id.et_message, "field 'et_message'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    // The field name differs from the id here: the view with id include_cost is stored in
    // layout_cost, and the description names the field, not the id.
    view = finder.findRequiredView(source, R.id.include_cost, "field 'layout_cost'");
    target.layout_cost = finder.castView(view, R.id.include_cost, "field 'layout_cost'");
    view = finder.findRequiredView(source, R.id.btn_coupon, "field 'btn_coupon'");
    target.btn_coupon = finder.castView(view, R.id.btn_coupon, "field 'btn_coupon'");
    // AAdragLayout and dragLayout are two separate ids bound to two separate fields. Renaming
    // either id or field means updating both the lookup and the cast.
    view = finder.findRequiredView(source, R.id.AAdragLayout, "field 'AAdragLayout'");
    target.AAdragLayout = finder.castView(view, R.id.AAdragLayout, "field 'AAdragLayout'");
    view = finder.findRequiredView(source, R.id.dragLayout, "field 'dragLayout'");
    target.dragLayout = finder.castView(view, R.id.dragLayout, "field 'dragLayout'");
    view = finder.findRequiredView(source, R.id.layout_hint_paytype, "field 'layout_hint_paytype'");
    target.layout_hint_paytype = finder.castView(view, R.id.layout_hint_paytype, "field 'layout_hint_paytype'");
    view = finder.findRequiredView(source, R.id.tv_apportion_detail, "field 'tv_apportion_detail'");
    target.tv_apportion_detail = finder.castView(view, R.id.tv_apportion_detail, "field 'tv_apportion_detail'");
    // Id ib_sjtel is bound to the field ib_sj, so searching for the field name will not find the
    // id.
    view = finder.findRequiredView(source, R.id.ib_sjtel, "field 'ib_sj'");
    target.ib_sj = finder.castView(view, R.id.ib_sjtel, "field 'ib_sj'");
    view = finder.findRequiredView(source, R.id.tv_cost_apportion_content, "field 'tv_cost_apportion_content'");
    target.tv_cost_apportion_content = finder.castView(view, R.id.tv_cost_apportion_content, "field 'tv_cost_apportion_content'");
    view = finder.findRequiredView(source, R.id.tv_hint_paytype, "field 'tv_hint_paytype'");
    target.tv_hint_paytype = finder.castView(view, R.id.tv_hint_paytype, "field 'tv_hint_paytype'");
    view = finder.findRequiredView(source, R.id.layout_apportion, "field 'layout_apportion'");
    target.layout_apportion = finder.castView(view, R.id.layout_apportion, "field 'layout_apportion'");
    view = finder.findRequiredView(source, R.id.layout_message2, "field 'layout_message2'");
    target.layout_message2 = finder.castView(view, R.id.layout_message2, "field 'layout_message2'");
    // The id is all lowercase, contentview, while the field is contentView. Only the resource id
    // has to match the layout.
    view = finder.findRequiredView(source, R.id.contentview, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.contentview, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.listview_pay, "field 'listview_pay'");
    target.listview_pay = finder.castView(view, R.id.listview_pay, "field 'listview_pay'");
    view = finder.findRequiredView(source, R.id.rb_rating_b, "field 'rb_rating_b'");
    target.rb_rating_b = finder.castView(view, R.id.rb_rating_b, "field 'rb_rating_b'");
    view = finder.findRequiredView(source, R.id.tv_car_No, "field 'tv_car_No'");
    target.tv_car_No = finder.castView(view, R.id.tv_car_No, "field 'tv_car_No'");
    view = finder.findRequiredView(source, R.id.tv_levelcontent, "field 'tv_levelcontent'");
    target.tv_levelcontent = finder.castView(view, R.id.tv_levelcontent, "field 'tv_levelcontent'");
    view = finder.findRequiredView(source, R.id.layout_cost_detail, "field 'layout_cost_detail'");
    target.layout_cost_detail = finder.castView(view, R.id.layout_cost_detail, "field 'layout_cost_detail'");
    view = finder.findRequiredView(source, R.id.et_message2, "field 'et_message2'");
    target.et_message2 = finder.castView(view, R.id.et_message2, "field 'et_message2'");
    view = finder.findRequiredView(source, R.id.rb_rating, "field 'rb_rating'");
    target.rb_rating = finder.castView(view, R.id.rb_rating, "field 'rb_rating'");
    // The view with id lv_paydetail is stored in the field listview_paydetail.
    view = finder.findRequiredView(source, R.id.lv_paydetail, "field 'listview_paydetail'");
    target.listview_paydetail = finder.castView(view, R.id.lv_paydetail, "field 'listview_paydetail'");
    view = finder.findRequiredView(source, R.id.layout_evaluate, "field 'layout_evaluate'");
    target.layout_evaluate = finder.castView(view, R.id.layout_evaluate, "field 'layout_evaluate'");
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tv_driver_name'");
    target.tv_driver_name = finder.castView(view, R.id.tv_driver_name, "field 'tv_driver_name'");
    view = finder.findRequiredView(source, R.id.layout_main, "field 'layout_main'");
    target.layout_main = finder.castView(view, R.id.layout_main, "field 'layout_main'");
  }

  /**
   * Clears every field that inject sets, in the same order. Any field added to inject must also be
   * added here, or the activity keeps a reference to that view after it is unbound.
   */
  @Override public void reset(T target) {
    target.tv_need_pay = null;
    target.tv_pay = null;
    target.test = null;
    target.tv_wf = null;
    target.btn_addOrganization = null;
    target.layout_detail = null;
    target.pop_background = null;
    target.layout_anonymous = null;
    target.layout_payway = null;
    target.tv_cost_detail = null;
    target.tv_rating = null;
    target.et_message = null;
    target.btn_confirm = null;
    target.layout_cost = null;
    target.btn_coupon = null;
    target.AAdragLayout = null;
    target.dragLayout = null;
    target.layout_hint_paytype = null;
    target.tv_apportion_detail = null;
    target.ib_sj = null;
    target.tv_cost_apportion_content = null;
    target.tv_hint_paytype = null;
    target.layout_apportion = null;
    target.layout_message2 = null;
    target.contentView = null;
    target.listview_pay = null;
    target.rb_rating_b = null;
    target.tv_car_No = null;
    target.tv_levelcontent = null;
    target.layout_cost_detail = null;
    target.et_message2 = null;
    target.rb_rating = null;
    target.listview_paydetail = null;
    target.layout_evaluate = null;
    target.tv_driver_name = null;
    target.layout_main = null;
  }
}
