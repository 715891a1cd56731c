/*
 * Process-wide holder of the device location, obtained through Google Play services fused
 * location. refreshLocation clears the stored fix when location is off. Otherwise, when the stored
 * time is over two minutes old, Play services are present and fine location is granted, it
 * connects a GoogleApiClient and asks for high-accuracy updates delivered on a new HandlerThread
 * to a LocationWaiter. It then blocks on a shared monitor for up to ten seconds. getLastLocation
 * returns whatever lastLocation holds after that.
 */
package com.brirara.android;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.HandlerThread;
import android.provider.Settings;

import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

final class LocationProvider {

    private static LocationProvider instance;

    /**
     * Package-visible so the LocationWaiter, which receives this instance, can reach it. It is set
     * to null before each request.
     */
    Location lastLocation;
    /**
     * This file only ever resets it to 0. A value of 0 makes the two-minute staleness test pass,
     * since the current time minus 0 far exceeds 120000 ms.
     */
    long lastLocationTime;
    TagLogger logger = new TagLogger(LocationProvider.class);

    /**
     * Lets only one thread request at a time. A concurrent caller that loses the compareAndSet
     * returns at once without waiting for the result.
     */
    private AtomicBoolean requesting = new AtomicBoolean();

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    static synchronized LocationProvider getInstance() {
        if (instance == null) {
            instance = new LocationProvider();
        }
        return instance;
    }

    private LocationProvider() {
    }

    static Integer getLocationMode(Context context) throws Settings.SettingNotFoundException {
        final ContentResolver cr = context.getContentResolver();
        // Throws SettingNotFoundException when the setting is absent. isLocationEnabled treats
        // that as disabled.
        return Settings.Secure.getInt(cr, Settings.Secure.LOCATION_MODE);
    }

    Boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    void refreshLocation(Context context) {

        if (!isLocationEnabled(context)) {
            lastLocation = null;
            lastLocationTime = 0L;
            return;
        }
        // Two minutes is 120000 ms. A fix stored 90 s ago is skipped, and one stored 3 minutes ago
        // is refreshed.
        if (TimeUnit.MINUTES.toMillis(2L) < System.currentTimeMillis() - lastLocationTime
                && com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == com.google.android.gms.common.ConnectionResult.SUCCESS
                && hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {

            if (this.requesting.compareAndSet(false, true)) {

                try {
                    lastLocation = null;
                    final com.google.android.gms.common.api.GoogleApiClient apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(context)
                            .addApi(com.google.android.gms.location.LocationServices.API)
                            .build();
                    // blockingConnect holds the caller for up to 10 seconds, so refreshLocation
                    // has to run off the main thread.
                    if (apiClient.blockingConnect(10L, TimeUnit.SECONDS).isSuccess()) {
                        LocationRequest request = LocationRequest.create();
                        request.setPriority(com.google.android.gms.location.Priority.PRIORITY_HIGH_ACCURACY);
                        // Updates are requested every 100 ms so a first fix can arrive well inside
                        // the 10-second wait.
                        request.setInterval(100);
                        request.setFastestInterval(100);
                        final Object monitor = new Object();
                        // Callbacks are delivered on this separate looper because the calling
                        // thread is parked in monitor.wait and cannot process them.
                        HandlerThread handlerThread = new HandlerThread("Thread for updating location");
                        handlerThread.start();
                        com.google.android.gms.location.LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, request, new LocationWaiter(this, apiClient, monitor), handlerThread.getLooper());
                        try {
                            // wait until the location callback notifies the monitor or the timeout ends
                            synchronized (monitor) {
                                // Returns when the waiter notifies the monitor or after 10 s,
                                // whichever comes first.
                                monitor.wait(TimeUnit.SECONDS.toMillis(10L));
                            }
                        } catch (InterruptedException e) {
                            logger.error("Can not get location", e);
                        }
                    } else {
                        logger.debug("GoogleApiClient can not connect");
                        apiClient.disconnect();
                    }
                } finally {
                    // Runs in finally so that an exception cannot leave the flag set and block
                    // every later refresh.
                    this.requesting.set(false);
                }
            }
        }
    }

    Location getLastLocation() {
        return lastLocation;
    }

    boolean isLocationEnabled(Context context) {
        try {
            return getLocationMode(context) != Settings.Secure.LOCATION_MODE_OFF;

        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }
}
