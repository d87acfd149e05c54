/*
 * Binds PlaneActivity's pager, its two tab labels, the sliding bar image and the dimming
 * background view, and nulls them again in reset. inject has to run before PlaneActivity's
 * initPage, which reads these fields immediately.
 */
package com.dranevo.taxi.client.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.widget.MyViewPager;
import com.dranevo.taxi.official.R;

public class PlaneActivity$$ViewInjector<T extends PlaneActivity> implements ButterKnife.Injector<T> {
    @Override  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.tv_songji, "field 'tv_songji'");
        target.tv_songji = finder.castView(view, R.id.tv_songji, "field 'tv_songji'");
        view = finder.findRequiredView(source, R.id.image_bar, "field 'image_bar'");
        target.image_bar = finder.castView(view, R.id.image_bar, "field 'image_bar'");
        view = finder.findRequiredView(source, R.id.tv_jieji, "field 'tv_jieji'");
        target.tv_jieji = finder.castView(view, R.id.tv_jieji, "field 'tv_jieji'");
        // The pop_background field takes the plain View from findRequiredView, so it needs no
        // castView step.
        target.pop_background = finder.findRequiredView(source, R.id.pop_background, "field 'pop_background'");
    }

    /**
     * Clears the same five fields that inject set, so the activity keeps no references to them.
     */
    @Override  public void reset(T target) {
        target.mViewPager = null;
        target.tv_songji = null;
        target.image_bar = null;
        target.tv_jieji = null;
        target.pop_background = null;
    }
}
