/*
 * Binds the message edit box and the tag list of a LeaveMessageActivity to et_message and
 * mTagListView, looking each one up by id and casting it to its field type. reset sets both fields
 * back to null.
 */
package com.dranevo.taxi.client.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.client.widget.tagview.TagListView;
import com.dranevo.taxi.official.R;

public class LeaveMessageActivity$$ViewInjector<T extends LeaveMessageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_message, "field 'et_message'");
    target.et_message = finder.castView(view, R.id.et_message, "field 'et_message'");
    view = finder.findRequiredView(source, R.id.tagview, "field 'mTagListView'");
    target.mTagListView = finder.castView(view, R.id.tagview, "field 'mTagListView'");
  }

  @Override public void reset(T target) {
    target.et_message = null;
    target.mTagListView = null;
  }
}
