/*
 * Holds an advertising ID with its tracking flag stored as the Int 1 or 0.
 */
package app.adid

class AdvertisingInfo(val advertisingId: String, val limitTrackingEnabled: Int)
