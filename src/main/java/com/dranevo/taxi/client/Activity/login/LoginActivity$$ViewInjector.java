/*
 * Implements ButterKnife's injector for LoginActivity. inject looks up each of the ten required
 * views by id in source, casts it and assigns it to the matching field of target. reset sets the
 * same ten fields back to null. The id and field names differ in two places: R.id.login fills
 * btn_login and R.id.code fills et_code.
 */
package com.dranevo.taxi.client.Activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.official.R;

/**
 * Binds the view fields of LoginActivity
 * @see LoginActivity
 */
public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, which fails when the id is absent from source and names the
   * field from the description string in its message, so every listed view must exist in the
   * layout before the activity uses these fields.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_code_del, "field 'iv_code_del'");
    target.iv_code_del = finder.castView(view, R.id.iv_code_del, "field 'iv_code_del'");
    view = finder.findRequiredView(source, R.id.layout_recommend_code, "field 'layout_recommend_code'");
    target.layout_recommend_code = finder.castView(view, R.id.layout_recommend_code, "field 'layout_recommend_code'");
    view = finder.findRequiredView(source, R.id.dynamic_code, "field 'dynamic_code'");
    target.dynamic_code = finder.castView(view, R.id.dynamic_code, "field 'dynamic_code'");
    view = finder.findRequiredView(source, R.id.tv_clause, "field 'tv_clause'");
    target.tv_clause = finder.castView(view, R.id.tv_clause, "field 'tv_clause'");
    view = finder.findRequiredView(source, R.id.iv_recommend_code, "field 'iv_recommend_code'");
    target.iv_recommend_code = finder.castView(view, R.id.iv_recommend_code, "field 'iv_recommend_code'");
    view = finder.findRequiredView(source, R.id.login, "field 'btn_login'");
    target.btn_login = finder.castView(view, R.id.login, "field 'btn_login'");
    view = finder.findRequiredView(source, R.id.iv_tel_del, "field 'iv_tel_del'");
    target.iv_tel_del = finder.castView(view, R.id.iv_tel_del, "field 'iv_tel_del'");
    view = finder.findRequiredView(source, R.id.et_recommend_code, "field 'et_recommend_code'");
    target.et_recommend_code = finder.castView(view, R.id.et_recommend_code, "field 'et_recommend_code'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.code, "field 'et_code'");
  }

  /**
   * Clears each field injected above so the activity holds no view references after unbinding; a
   * field added to inject must also be added here.
   */
  @Override public void reset(T target) {
    target.iv_code_del = null;
    target.layout_recommend_code = null;
    target.dynamic_code = null;
    target.tv_clause = null;
    target.iv_recommend_code = null;
    target.btn_login = null;
    target.iv_tel_del = null;
    target.et_recommend_code = null;
    target.telephone = null;
    target.et_code = null;
  }
}
