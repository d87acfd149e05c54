// Stand-in for the Baidu map view, a renderer: a plain coloured view that holds the map's status and draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private static final int MAP_COLOR = 0xFFE8E4D8;
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(MAP_COLOR);
    }

    public BaiduMap getMap() {
        return map;
    }

    // No controls are drawn, so there are none to show or hide.
    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    // No engine runs, so there is nothing to pause, resume or free.
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
