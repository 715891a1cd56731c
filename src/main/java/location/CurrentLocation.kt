package location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

/**
 * The device location for the cinema distances: started while a screen is visible (with the
 * location permission granted), stopped when it pauses. Until a fix arrives it holds the last
 * known location, or 0.0/0.0. [highAccuracy] asks for GPS rather than the network provider.
 */
class CurrentLocation(activity: Activity, private val highAccuracy: Boolean) : LocationListener {

    private val locationManager =
        activity.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    private var location: Location? = null

    private var started = false

    /** True when a location provider is switched on. */
    fun isEnabled(): Boolean {
        val manager = locationManager ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    @SuppressLint("MissingPermission")
    fun start() {
        val manager = locationManager ?: return
        val provider = provider(manager) ?: return
        try {
            if (location == null) location = manager.getLastKnownLocation(provider)
            if (!started) {
                manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, UPDATE_DISTANCE_M, this, Looper.getMainLooper())
                started = true
            }
        } catch (e: SecurityException) {
            // permission withdrawn: keep the last location
        }
    }

    fun stop() {
        if (started) {
            locationManager?.removeUpdates(this)
            started = false
        }
    }

    fun getLatitude(): Double = location?.latitude ?: 0.0

    fun getLongitude(): Double = location?.longitude ?: 0.0

    override fun onLocationChanged(location: Location) {
        this.location = location
    }

    private fun provider(manager: LocationManager): String? {
        val order = if (highAccuracy) {
            listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        } else {
            listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
        }
        return order.firstOrNull { manager.isProviderEnabled(it) }
    }

    private companion object {
        const val UPDATE_INTERVAL_MS = 60_000L
        const val UPDATE_DISTANCE_M = 100f
    }
}
