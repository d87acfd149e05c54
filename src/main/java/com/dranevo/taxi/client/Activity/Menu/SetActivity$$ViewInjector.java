/*
 * Binds the annotated view fields of a SetActivity to their views and clears them again. inject
 * looks up each id in source through the Finder, casts the view to the field's type and stores it
 * on target. reset sets the same ten fields back to null, so reset belongs after inject for the
 * same target.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.official.R;

public class SetActivity$$ViewInjector<T extends SetActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so an id missing from source makes findRequiredView raise an error
   * naming the quoted field instead of leaving that field null. pop_background is a plain View, so
   * it is stored without castView.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_clause, "field 'btn_clause'");
    target.btn_clause = finder.castView(view, R.id.btn_clause, "field 'btn_clause'");
    view = finder.findRequiredView(source, R.id.pop_background, "field 'pop_background'");
    target.pop_background = view;
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btn_clear'");
    target.btn_clear = finder.castView(view, R.id.btn_clear, "field 'btn_clear'");
    view = finder.findRequiredView(source, R.id.btn_update, "field 'btn_update'");
    target.btn_update = finder.castView(view, R.id.btn_update, "field 'btn_update'");
    view = finder.findRequiredView(source, R.id.btn_version, "field 'btn_version'");
    target.btn_version = finder.castView(view, R.id.btn_version, "field 'btn_version'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btn_share'");
    target.btn_share = finder.castView(view, R.id.btn_share, "field 'btn_share'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.btn_quit, "field 'btn_quit'");
    target.btn_quit = finder.castView(view, R.id.btn_quit, "field 'btn_quit'");
    view = finder.findRequiredView(source, R.id.btn_about, "field 'btn_about'");
    target.btn_about = finder.castView(view, R.id.btn_about, "field 'btn_about'");
    view = finder.findRequiredView(source, R.id.btn_help, "field 'btn_help'");
    target.btn_help = finder.castView(view, R.id.btn_help, "field 'btn_help'");
  }

  /**
   * Drops every view reference that inject stored, so the activity no longer holds these views
   * after this runs.
   */
  @Override public void reset(T target) {
    target.btn_clause = null;
    target.pop_background = null;
    target.btn_clear = null;
    target.btn_update = null;
    target.btn_version = null;
    target.btn_share = null;
    target.tv_version = null;
    target.btn_quit = null;
    target.btn_about = null;
    target.btn_help = null;
  }
}
