// Stand-in for a Baidu map status change, a renderer's: a new centre, a new zoom, or both.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    private final MapStatus change;

    /**
     * A null target or a NaN zoom in the change keeps that part of the status.
     */
    MapStatusUpdate(MapStatus change) {
        this.change = change;
    }

    MapStatus apply(MapStatus status) {
        return new MapStatus(change.target != null ? change.target : status.target,
                Float.isNaN(change.zoom) ? status.zoom : change.zoom);
    }
}
