package com.evlarex.siwaslu.utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import java.lang.ref.WeakReference;

/**
 * The phone's last known location, read at once when the tracker is made. It also asks for one
 * fresh fix, so that later trackers find a recent location. Without permission or an enabled
 * provider there is no location, and showSettingsAlert offers the location settings.
 */
public class GPSTracker implements LocationListener {
    private final Context context;
    private Location location;

    /** The newest tracker, held weakly so that a pending request keeps no screen alive. */
    private static WeakReference<GPSTracker> pending;

    /** One shared listener, so that repeated trackers replace the request instead of adding to it. */
    private static final LocationListener FRESH_FIX = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            GPSTracker tracker = pending != null ? pending.get() : null;
            if (tracker != null) {
                tracker.onLocationChanged(fix);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public GPSTracker(Context context) {
        this.context = context;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        manager.removeUpdates(FRESH_FIX);
        pending = new WeakReference<>(this);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestSingleUpdate(provider, FRESH_FIX, Looper.getMainLooper());
                    Location last = manager.getLastKnownLocation(provider);
                    if (location == null && last != null) {
                        location = last;
                    }
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no such provider: no location from it.
            }
        }
    }

    /** True when a location was found. */
    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    /** Tells the user that location is off and offers to open the location settings. */
    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("Pengaturan GPS")
                .setMessage("Lokasi tidak ditemukan. GPS belum aktif, buka pengaturan lokasi?")
                .setPositiveButton("Pengaturan", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Batal", null)
                .show();
    }

    @Override
    public void onLocationChanged(Location fix) {
        location = fix;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
