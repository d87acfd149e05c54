/*
 * Binds CancelOrderActivity's list view, message field and confirm button to the views with the
 * matching ids in the given source, and clears those three fields again on reset. Each lookup goes
 * through findRequiredView, so a missing id makes the finder throw instead of leaving a null
 * field.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.official.R;

public class CancelOrderActivity$$ViewInjector<T extends CancelOrderActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");

        view = finder.findRequiredView(source, R.id.et_message, "field 'et_message'");
        target.et_message = finder.castView(view, R.id.et_message, "field 'et_message'");

        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
        target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    }

    /**
     * Nulls the three view references so the target no longer holds on to the views once it is
     * reset.
     */
    @Override
    public void reset(T target) {
        target.listview = null;

        target.et_message = null;

        target.btn_confirm = null;
    }
}
