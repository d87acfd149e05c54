// Replacement of the Baidu geocoder: a reverse lookup searches the place list for the nearest place and answers
// its address and city on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Released: an answer still pending is dropped. */
    public void destroy() {
        listener = null;
    }

    /**
     * A point with no place near it is not found.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        List<PoiInfo> near = PlaceList.near(option.location);
        if (near.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            PoiInfo nearest = near.get(0);
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.address = nearest.address;
            result.location = option.location;
            result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
            result.addressDetail.province = PlaceList.province(nearest.city);
            result.addressDetail.city = nearest.city;
            result.poiList = new ArrayList<>();
            for (PoiInfo info : near) {
                if (info.city.equals(nearest.city)) {
                    result.poiList.add(info);
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }
}
