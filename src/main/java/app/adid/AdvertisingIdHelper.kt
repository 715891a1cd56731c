/*
 * Reads an advertising ID through a_2 and returns it in AdvertisingInfo along with a 1 or 0 flag
 * taken from b(). It returns null when the ID is null or empty, or when any exception is thrown;
 * exceptions are logged first.
 */
package app.adid

import android.content.Context

import h4.l_2
import h4.m_2

import xc.h_2

import x3.a_2

object AdvertisingIdHelper {

    @JvmStatic
    fun getAdvertisingInfo(context: Context): AdvertisingInfo? {
        try {
            val info = a_2.a(context)
            val advertisingId = info.a()
            // A null or empty ID falls through to the final return null, the same result as a
            // failure.
            if (advertisingId != null && advertisingId.isNotEmpty()) {
                return AdvertisingInfo(advertisingId, if (info.b()) 1 else 0)
            }
        } catch (e: l_2) {
            h_2.e.d(1, null) { "Core_AdIdHelper getAdvertisementInfo() : Google Play Services not found." }
        } catch (e: m_2) {
            h_2.e.d(1, null) { "Core_AdIdHelper getAdvertisementInfo() : Google Play Services repairing." }
        } catch (e: Exception) {
            h_2.e.a(1, e) { "Core_AdIdHelper getAdvertisementInfo() : " }
        }
        return null
    }
}
