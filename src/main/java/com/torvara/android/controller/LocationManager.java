package com.torvara.android.controller;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * Finds the city the device is in, once: from the last position the system's location service
 * knows, named by the geocoder. Without a position or a name the listener hears onTimeout after
 * TIMEOUT_MS. Reports on the main thread; stop() drops a report still pending.
 */
public class LocationManager {

    private static final long TIMEOUT_MS = 3000;

    public interface OnLocationListener {
        void onLocated(String cityName);

        void onTimeout();
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLocationListener listener;

    public LocationManager() {
        this(null);
    }

    public LocationManager(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void start(OnLocationListener listener) {
        this.listener = listener;
        final String city = locateCity();
        if (city != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    OnLocationListener l = LocationManager.this.listener;
                    if (l != null) {
                        l.onLocated(city);
                    }
                }
            });
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    OnLocationListener l = LocationManager.this.listener;
                    if (l != null) {
                        l.onTimeout();
                    }
                }
            }, TIMEOUT_MS);
        }
    }

    public void stop() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private String locateCity() {
        if (context == null) {
            return null;
        }
        try {
            android.location.LocationManager system =
                    (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (system == null) {
                return null;
            }
            Location best = null;
            for (String provider : system.getProviders(true)) {
                Location location = system.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best == null || !Geocoder.isPresent()) {
                return null;
            }
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            return addresses.get(0).getLocality();
        } catch (Exception e) {
            // no permission or no service: the same as no position
            return null;
        }
    }
}
