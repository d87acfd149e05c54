/*
 * Binds each view field of a MainActivity to the view with the matching resource id, and clears
 * those fields again. The two methods act on the same target in turn: inject looks up and casts
 * every view in one pass through source, and reset nulls the same fields so the activity stops
 * referring to its views. The two lists must stay in step, so any field assigned in inject also
 * has to be cleared in reset. Each description string passed to the finder carries the field name,
 * so a missing or wrongly typed view can be traced back to its field.
 */
package com.dranevo.taxi.client.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.widget.SwitchButton.SwitchButton;
import com.dranevo.taxi.official.R;

/**
 * The type parameter lets one injector serve MainActivity or any subclass, because it only touches
 * fields declared on MainActivity. Those fields are assigned directly from this class, so they
 * cannot be private.
 */
public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
    /**
     * Each binding takes two steps. findRequiredView locates the view with the id inside source,
     * and castView converts it to the declared type of the target field. If either step fails, the
     * quoted description names the field. The local view is reused for every pair. A failure on
     * any id ends the method, which leaves every later field in this list unassigned.
     */
    @Override  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_carpooling, "field 'tv_carpooling'");
        target.tv_carpooling = finder.castView(view, R.id.tv_carpooling, "field 'tv_carpooling'");
        // The id is swicthbutton but the field is mSwitchButton. The description uses the field
        // name, so errors from this binding mention mSwitchButton rather than the id.
        view = finder.findRequiredView(source, R.id.swicthbutton, "field 'mSwitchButton'");
        target.mSwitchButton = finder.castView(view, R.id.swicthbutton, "field 'mSwitchButton'");
        view = finder.findRequiredView(source, R.id.btn_carpooling, "field 'btn_carpooling'");
        target.btn_carpooling = finder.castView(view, R.id.btn_carpooling, "field 'btn_carpooling'");
        view = finder.findRequiredView(source, R.id.layout_carpooling, "field 'layout_carpooling'");
        target.layout_carpooling = finder.castView(view, R.id.layout_carpooling, "field 'layout_carpooling'");
        view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
        target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
        view = finder.findRequiredView(source, R.id.tv_real_name, "field 'tv_real_name'");
        target.tv_real_name = finder.castView(view, R.id.tv_real_name, "field 'tv_real_name'");
        view = finder.findRequiredView(source, R.id.buttom_bar_group, "field 'buttom_bar_group'");
        target.buttom_bar_group = finder.castView(view, R.id.buttom_bar_group, "field 'buttom_bar_group'");
        view = finder.findRequiredView(source, R.id.btn_exit, "field 'btn_exit'");
        target.btn_exit = finder.castView(view, R.id.btn_exit, "field 'btn_exit'");
        view = finder.findRequiredView(source, R.id.layout_city_tel, "field 'layout_city_tel'");
        target.layout_city_tel = finder.castView(view, R.id.layout_city_tel, "field 'layout_city_tel'");
        // The result of findRequiredView is assigned with no castView step. That compiles only
        // because the field's type accepts a plain View.
        target.pop_background = finder.findRequiredView(source, R.id.pop_background, "field 'pop_background'");
        view = finder.findRequiredView(source, R.id.re_coupon, "field 're_coupon'");
        target.re_coupon = finder.castView(view, R.id.re_coupon, "field 're_coupon'");
        view = finder.findRequiredView(source, R.id.btn_express, "field 'btn_express'");
        target.btn_express = finder.castView(view, R.id.btn_express, "field 'btn_express'");
        view = finder.findRequiredView(source, R.id.menu_message, "field 'menu_message'");
        target.menu_message = finder.castView(view, R.id.menu_message, "field 'menu_message'");
        view = finder.findRequiredView(source, R.id.tv_coupon_deductible, "field 'tv_coupon_deductible'");
        target.tv_coupon_deductible = finder.castView(view, R.id.tv_coupon_deductible, "field 'tv_coupon_deductible'");
        view = finder.findRequiredView(source, R.id.btn_citycar, "field 'btn_citycar'");
        target.btn_citycar = finder.castView(view, R.id.btn_citycar, "field 'btn_citycar'");
        view = finder.findRequiredView(source, R.id.tv_express, "field 'tv_express'");
        target.tv_express = finder.castView(view, R.id.tv_express, "field 'tv_express'");
        view = finder.findRequiredView(source, R.id.layout_price_comfirm, "field 'layout_price_comfirm'");
        target.layout_price_comfirm = finder.castView(view, R.id.layout_price_comfirm, "field 'layout_price_comfirm'");
        view = finder.findRequiredView(source, R.id.layout_express, "field 'layout_express'");
        target.layout_express = finder.castView(view, R.id.layout_express, "field 'layout_express'");
        view = finder.findRequiredView(source, R.id.tv_citycar, "field 'tv_citycar'");
        target.tv_citycar = finder.castView(view, R.id.tv_citycar, "field 'tv_citycar'");
        view = finder.findRequiredView(source, R.id.btn_charteredcar, "field 'btn_charteredcar'");
        target.btn_charteredcar = finder.castView(view, R.id.btn_charteredcar, "field 'btn_charteredcar'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
        target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
        view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'");
        target.tv_prompt = finder.castView(view, R.id.tv_prompt, "field 'tv_prompt'");
        view = finder.findRequiredView(source, R.id.tv_charteredcar, "field 'tv_charteredcar'");
        target.tv_charteredcar = finder.castView(view, R.id.tv_charteredcar, "field 'tv_charteredcar'");
        view = finder.findRequiredView(source, R.id.layout_main, "field 'layout_main'");
        target.layout_main = finder.castView(view, R.id.layout_main, "field 'layout_main'");
        view = finder.findRequiredView(source, R.id.iv_new, "field 'iv_new'");
        target.iv_new = finder.castView(view, R.id.iv_new, "field 'iv_new'");
        view = finder.findRequiredView(source, R.id.layout_charteredcar, "field 'layout_charteredcar'");
        target.layout_charteredcar = finder.castView(view, R.id.layout_charteredcar, "field 'layout_charteredcar'");
        view = finder.findRequiredView(source, R.id.layout_menu, "field 'layout_menu'");
        target.layout_menu = finder.castView(view, R.id.layout_menu, "field 'layout_menu'");
        view = finder.findRequiredView(source, R.id.tv_ordercount, "field 'tv_ordercount'");
        target.tv_ordercount = finder.castView(view, R.id.tv_ordercount, "field 'tv_ordercount'");
        // Like pop_background, bg_transparent takes the found View directly, so its field type
        // must accept a plain View.
        target.bg_transparent = finder.findRequiredView(source, R.id.bg_transparent, "field 'bg_transparent'");
        view = finder.findRequiredView(source, R.id.layout_citycar, "field 'layout_citycar'");
        target.layout_citycar = finder.castView(view, R.id.layout_citycar, "field 'layout_citycar'");
        view = finder.findRequiredView(source, R.id.personalDate, "field 'personalDate'");
        target.personalDate = finder.castView(view, R.id.personalDate, "field 'personalDate'");
        view = finder.findRequiredView(source, R.id.menu_order, "field 'menu_order'");
        target.menu_order = finder.castView(view, R.id.menu_order, "field 'menu_order'");
        view = finder.findRequiredView(source, R.id.tv_role_name, "field 'tv_role_name'");
        target.tv_role_name = finder.castView(view, R.id.tv_role_name, "field 'tv_role_name'");
        view = finder.findRequiredView(source, R.id.layout_examine, "field 'layout_examine'");
        target.layout_examine = finder.castView(view, R.id.layout_examine, "field 'layout_examine'");
    }

    /**
     * reset nulls exactly the fields that inject assigned, in the same order, and drops the
     * target's references to its views. Afterwards, any read of these fields on the target yields
     * null until inject runs again. A field added to inject but left out here would keep its view
     * alive.
     */
    @Override  public void reset(T target) {
        target.tv_carpooling = null;
        target.mSwitchButton = null;
        target.btn_carpooling = null;
        target.layout_carpooling = null;
        target.confirm = null;
        target.tv_real_name = null;
        target.buttom_bar_group = null;
        target.btn_exit = null;
        target.layout_city_tel = null;
        target.pop_background = null;
        target.re_coupon = null;
        target.btn_express = null;
        target.menu_message = null;
        target.tv_coupon_deductible = null;
        target.btn_citycar = null;
        target.tv_express = null;
        target.layout_price_comfirm = null;
        target.layout_express = null;
        target.tv_citycar = null;
        target.btn_charteredcar = null;
        target.tv_right = null;
        target.tv_prompt = null;
        target.tv_charteredcar = null;
        target.layout_main = null;
        target.iv_new = null;
        target.layout_charteredcar = null;
        target.layout_menu = null;
        target.tv_ordercount = null;
        target.bg_transparent = null;
        target.layout_citycar = null;
        target.personalDate = null;
        target.menu_order = null;
        target.tv_role_name = null;
        target.layout_examine = null;
    }
}
