/*
 * Receives a fused location fix and stores it, with the current wall-clock time, on the shared
 * LocationProvider. It then unregisters itself and disconnects the client so no later fixes
 * arrive, and finally wakes every thread waiting on lock.
 */
package com.brirara.android;

import android.location.Location;

/**
 * Helper class, replaces anonymous inner class
 */
class LocationWaiter implements com.google.android.gms.location.LocationListener {
    final LocationProvider state;
    final com.google.android.gms.common.api.GoogleApiClient request;
    final Object lock;

    LocationWaiter(LocationProvider state, com.google.android.gms.common.api.GoogleApiClient request, Object lock) {
        this.state = state;
        this.request = request;
        this.lock = lock;
    }

    @Override
    public void onLocationChanged(Location location) {
        state.logger.debug("Successfully get location");
        state.lastLocation = location;
        state.lastLocationTime = System.currentTimeMillis();

        // Removing the listener before disconnecting keeps later fixes from overwriting
        // lastLocation.
        com.google.android.gms.location.LocationServices.FusedLocationApi.removeLocationUpdates(request, this);
        request.disconnect();

        // notifyAll requires holding lock's monitor, otherwise it throws
        // IllegalMonitorStateException.
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
