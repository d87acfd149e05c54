// Stand-in for the Baidu location client, a device: it hands on to Android's LocationManager, so the host sets the
// position, and passes each fix to the registered listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            BDLocation fix = new BDLocation(location);
            // A copy, since a listener may unregister while it is told.
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(fix);
            }
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Asks the network provider, and GPS when the option opens it, for a fix every scan span.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        long span = option == null ? 0 : option.scanSpan;
        if (option != null && option.openGps) {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, span, 0, deviceListener, Looper.getMainLooper());
        }
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, span, 0, deviceListener, Looper.getMainLooper());
    }

    public void stop() {
        manager.removeUpdates(deviceListener);
        started = false;
    }
}
