/*
 * Binds the about screen's logo, support phone and version views into an AboutActivity's fields
 * through ButterKnife's finder, then nulls them on reset. Each view is a required lookup by id,
 * cast to its field's type, and the quoted field name labels that lookup.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.official.R;

public class AboutActivity$$ViewInjector<T extends com.dranevo.taxi.client.Activity.Menu.AboutActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.iv_pubiao, "field 'iv_pubiao'");
      target.iv_pubiao = (ImageView) finder.castView(view, R.id.iv_pubiao, "field 'iv_pubiao'");
      view = finder.findRequiredView(source, R.id.tv_telkf, "field 'tv_telkf'");
      target.tv_telkf = (TextView) finder.castView(view, R.id.tv_telkf, "field 'tv_telkf'");
      view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
      target.tv_version = (TextView) finder.castView(view, R.id.tv_version, "field 'tv_version'");
    }

    /**
     * Clears exactly the three fields that inject filled, so the target stops holding those views
     * once reset runs.
     */
    @Override public void reset(T target) {
      target.iv_pubiao = null;
      target.tv_telkf = null;
      target.tv_version = null;
    }
  }
