// Stands in for the Baidu location SDK's LocationClient (com.baidu.location).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** The device's position comes from the JVM settings location.lat, location.lng and location.city. */
public class LocationClient {
    static final String DEFAULT_LAT = "39.9921";
    static final String DEFAULT_LNG = "116.3534";
    static final String DEFAULT_CITY = "北京市";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Starts locating: the fix reaches the listeners on the main thread, as the SDK delivers it. */
    public void start() {
        started = true;
        // Gives one fix per start and ignores the option's scan span, where the Baidu SDK repeats
        // the fix every scanSpan milliseconds once it is 1000 or more.
        handler.post(this::report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void report() {
        if (!started) {
            return;
        }
        BDLocation location;
        try {
            location = new BDLocation(BDLocation.TypeNetWorkLocation,
                    Double.parseDouble(System.getProperty("location.lat", DEFAULT_LAT)),
                    Double.parseDouble(System.getProperty("location.lng", DEFAULT_LNG)),
                    System.getProperty("location.city", DEFAULT_CITY), option.coorType);
        } catch (NumberFormatException e) {
            location = new BDLocation(BDLocation.TypeCriteriaException, 4.9E-324, 4.9E-324, null, option.coorType);
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
