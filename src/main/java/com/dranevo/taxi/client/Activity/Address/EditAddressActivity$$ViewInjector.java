/*
 * Binds the views of the address-editing layout to the fields of an EditAddressActivity, and
 * clears them again. inject looks up each of 21 ids in the source through the ButterKnife finder,
 * casts each view to its field's declared type and stores it on the target. reset sets the same 21
 * fields back to null. The two methods have to list the same fields, so a field added to one must
 * also be added to the other.
 */
package com.dranevo.taxi.client.Activity.Address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.dranevo.taxi.client.widget.Drag.CityDragLayout;
import com.dranevo.taxi.official.R;

/**
 * Typed on T so that subclasses of EditAddressActivity can use it too. The fields it writes have
 * package or public access on the activity, so this class must stay in the same package.
 */
public class EditAddressActivity$$ViewInjector<T extends EditAddressActivity> implements ButterKnife.Injector<T> {
    /**
     * Every lookup goes through findRequiredView, so a layout that lacks any of these ids stops
     * injection with an error naming the quoted field. Fields are filled in the order listed, so a
     * failure partway through leaves the earlier fields already set.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_nodata, "field 'layout_nodata'");
        target.layout_nodata = (LinearLayout) finder.castView(view, R.id.layout_nodata, "field 'layout_nodata'");
        view = finder.findRequiredView(source, R.id.layout_map, "field 'layout_map'");
        target.layout_map = (RelativeLayout) finder.castView(view, R.id.layout_map, "field 'layout_map'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
        target.tv_city = (TextView) finder.castView(view, R.id.tv_city, "field 'tv_city'");
        view = finder.findRequiredView(source, R.id.tv_loading, "field 'tv_loading'");
        target.tv_loading = (TextView) finder.castView(view, R.id.tv_loading, "field 'tv_loading'");
        view = finder.findRequiredView(source, R.id.citydragLayout, "field 'citydragLayout'");
        target.citydragLayout = (CityDragLayout) finder.castView(view, R.id.citydragLayout, "field 'citydragLayout'");
        // The layout id bmapView fills the field mMapView. Because the id and field names differ,
        // renaming either one means changing the R.id and the description string separately.
        view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
        target.mMapView = (MapView) finder.castView(view, R.id.bmapView, "field 'mMapView'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
        target.tv_cancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
        view = finder.findRequiredView(source, R.id.tv_myposition, "field 'tv_myposition'");
        target.tv_myposition = (TextView) finder.castView(view, R.id.tv_myposition, "field 'tv_myposition'");
        view = finder.findRequiredView(source, R.id.iv_city_delete, "field 'iv_city_delete'");
        target.iv_city_delete = (ImageView) finder.castView(view, R.id.iv_city_delete, "field 'iv_city_delete'");
        view = finder.findRequiredView(source, R.id.tv_city_jiantou, "field 'tv_city_jiantou'");
        target.tv_city_jiantou = (ImageView) finder.castView(view, R.id.tv_city_jiantou, "field 'tv_city_jiantou'");
        // map_view is stored as a plain View with no cast, matching its View field type, so any
        // widget class may carry this id.
        view = finder.findRequiredView(source, R.id.map_view, "field 'map_view'");
        target.map_view = view;
        view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
        target.iv_delete = (ImageView) finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
        view = finder.findRequiredView(source, R.id.icon_mapid, "field 'icon_mapid'");
        target.icon_mapid = (ImageView) finder.castView(view, R.id.icon_mapid, "field 'icon_mapid'");
        view = finder.findRequiredView(source, R.id.iv_locate, "field 'iv_locate'");
        target.iv_locate = (ImageView) finder.castView(view, R.id.iv_locate, "field 'iv_locate'");
        view = finder.findRequiredView(source, R.id.et_edit, "field 'et_edit'");
        target.et_edit = (EditText) finder.castView(view, R.id.et_edit, "field 'et_edit'");
        view = finder.findRequiredView(source, R.id.layout_listview, "field 'layout_listview'");
        target.layout_listview = (LinearLayout) finder.castView(view, R.id.layout_listview, "field 'layout_listview'");
        view = finder.findRequiredView(source, R.id.layout_city, "field 'layout_city'");
        target.layout_city = (LinearLayout) finder.castView(view, R.id.layout_city, "field 'layout_city'");
        view = finder.findRequiredView(source, R.id.layout_switch_city, "field 'layout_switch_city'");
        target.layout_switch_city = (LinearLayout) finder.castView(view, R.id.layout_switch_city, "field 'layout_switch_city'");
        view = finder.findRequiredView(source, R.id.et_city, "field 'et_city'");
        target.et_city = (EditText) finder.castView(view, R.id.et_city, "field 'et_city'");
        view = finder.findRequiredView(source, R.id.layout_city_search, "field 'layout_city_search'");
        target.layout_city_search = (RelativeLayout) finder.castView(view, R.id.layout_city_search, "field 'layout_city_search'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    }

    /**
     * Drops every view reference the activity holds. Code that runs after this and touches these
     * fields will meet null.
     */
    @Override
    public void reset(T target) {
        target.layout_nodata = null;
        target.layout_map = null;
        target.tv_city = null;
        target.tv_loading = null;
        target.citydragLayout = null;
        target.mMapView = null;
        target.tv_cancel = null;
        target.tv_myposition = null;
        target.iv_city_delete = null;
        target.tv_city_jiantou = null;
        target.map_view = null;
        target.iv_delete = null;
        target.icon_mapid = null;
        target.iv_locate = null;
        target.et_edit = null;
        target.layout_listview = null;
        target.layout_city = null;
        target.layout_switch_city = null;
        target.et_city = null;
        target.layout_city_search = null;
        target.listview = null;
    }
}
