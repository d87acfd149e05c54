/*
 * Binds ClauseActivity's webview field to the required R.id.webView view on inject and sets it
 * back to null on reset.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dranevo.taxi.official.R;

public class ClauseActivity$$ViewInjector<T extends com.dranevo.taxi.client.Activity.Menu.ClauseActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.webView, "field 'webview'");
      target.webview = (WebView) finder.castView(view, R.id.webView, "field 'webview'");
    }

    @Override public void reset(T target) {
      target.webview = null;
    }
  }
