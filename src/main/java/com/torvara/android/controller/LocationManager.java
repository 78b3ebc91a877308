package com.torvara.android.controller;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.torvara.android.viewmodel.CityViewModel;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import unnamed.LocalDbHelper;

/**
 * Finds the city the device is in: the last known position of the device's location providers,
 * named by the geocoder. With no permission, no position or no name, the listener hears a timeout
 * after at most ten seconds. stop() drops a listener that has not been answered yet.
 */
public class LocationManager {

    public interface OnLocationListener {
        void onLocated(String cityName);

        void onTimeout();
    }

    private static final long TIMEOUT_MILLIS = 10000L;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLocationListener listener;

    public LocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start(OnLocationListener listener) {
        this.listener = listener;
        handler.postDelayed(timeout, TIMEOUT_MILLIS);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String city = locateCity();
                if (city != null) {
                    fillCityTable();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (city != null) {
                            answer(city);
                        } else {
                            timeout.run();
                        }
                    }
                });
            }
        }, "LocationManager").start();
    }

    public void stop() {
        handler.removeCallbacks(timeout);
        listener = null;
    }

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            OnLocationListener current = listener;
            stop();
            if (current != null) {
                current.onTimeout();
            }
        }
    };

    private void answer(String city) {
        OnLocationListener current = listener;
        stop();
        if (current != null) {
            current.onLocated(city);
        }
    }

    /**
     * The located name is looked up in the local city table, which the city picker's list fills: on
     * a first start the table has no city yet, so that list is fetched and saved first (waiting at
     * most five seconds for it).
     */
    private void fillCityTable() {
        if (!LocalDbHelper.getInstance().getFirstLetters().isEmpty()) {
            return;
        }
        new CityViewModel((Application) context).fetchCities("all");
        for (int i = 0; i < 100 && LocalDbHelper.getInstance().getFirstLetters().isEmpty(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @SuppressLint("MissingPermission")
    private String locateCity() {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        android.location.LocationManager manager =
                (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !Geocoder.isPresent()) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best == null) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            return addresses.get(0).getLocality();
        } catch (IOException e) {
            return null;
        }
    }
}
