/*
 * Binds EditNameActivity's name field and clear icon by id, casting each one to its field's type,
 * and nulls both on reset. inject must run before the activity uses either view.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dranevo.taxi.official.R;

public class EditNameActivity$$ViewInjector<T extends EditNameActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
  }

  @Override public void reset(T target) {
    target.et_name = null;
    target.iv_delete = null;
  }
}
