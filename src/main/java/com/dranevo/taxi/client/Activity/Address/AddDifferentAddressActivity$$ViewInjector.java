/*
 * Binds seven views of an AddDifferentAddressActivity to its fields through ButterKnife. inject
 * looks up each view by resource id in the source, casts it to the field's type and assigns it.
 * reset sets the same fields back to null. Every lookup is required, so a layout without one of
 * these ids makes inject fail, and the quoted text names the field in the error.
 */
package com.dranevo.taxi.client.Activity.Address;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.official.R;

public class AddDifferentAddressActivity$$ViewInjector<T extends AddDifferentAddressActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every pair of lines: findRequiredView finds the view by id, and
    // castView turns it into the field's type, for example a Button for confirm.
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.setout, "field 'setout'");
    target.setout = finder.castView(view, R.id.setout, "field 'setout'");
    view = finder.findRequiredView(source, R.id.destination, "field 'destination'");
    target.destination = finder.castView(view, R.id.destination, "field 'destination'");
    view = finder.findRequiredView(source, R.id.destinationlayout, "field 'destinationlayout'");
    target.destinationlayout = finder.castView(view, R.id.destinationlayout, "field 'destinationlayout'");
    view = finder.findRequiredView(source, R.id.telephonelayout, "field 'telephonelayout'");
    target.telephonelayout = finder.castView(view, R.id.telephonelayout, "field 'telephonelayout'");
    view = finder.findRequiredView(source, R.id.setoutlayout, "field 'setoutlayout'");
    target.setoutlayout = finder.castView(view, R.id.setoutlayout, "field 'setoutlayout'");
  }

  /**
   * Clears each field that inject set, so the activity no longer holds references to the views.
   */
  @Override public void reset(T target) {
    target.confirm = null;
    target.telephone = null;
    target.setout = null;
    target.destination = null;
    target.destinationlayout = null;
    target.telephonelayout = null;
    target.setoutlayout = null;
  }
}
