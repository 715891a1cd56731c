package com.brirara.android;

import android.location.Location;

/**
 * Helper class, replaces anonymous inner class
 */
class LocationWaiter implements LocationApi.Listener {
    final LocationProvider state;
    final LocationClient.Connection request;
    final Object lock;

    LocationWaiter(LocationProvider state, LocationClient.Connection request, Object lock) {
        this.state = state;
        this.request = request;
        this.lock = lock;
    }

    @Override
    public void onLocationChanged(Location location) {
        state.log.debug("Successfully get location");
        // The fix and its time are stored before notifying, so woken waiters can read them.
        state.lastLocation = location;
        state.lastLocationTime = System.currentTimeMillis();

        // One fix is enough, so stop updates and release the connection.
        LocationApi.Registry.instance.removeListener(request, this);
        request.disconnect();

        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
