// Stand-in for the Baidu location SDK's client (no registry serves it; this machine has no
// positioning). start() reports one fix, read from the system properties location.lat and
// location.lng (default: Lishui, the district the app serves), to the registered listeners on the
// main thread; stop() drops a report not yet delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation fix = new BDLocation(Double.parseDouble(System.getProperty("location.lat", "31.6515")),
                    Double.parseDouble(System.getProperty("location.lng", "119.0284")));
            for (BDLocationListener listener : listeners) {
                if (started) {
                    listener.onReceiveLocation(fix);
                }
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            mainHandler.post(report);
        }
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(report);
    }
}
