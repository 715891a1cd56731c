/*
 * Filters each event, then passes it to EventPersister, storage, EventNotifier and EventRecorder.
 * EventFlusher.flush is called either when the event name is listed for immediate flushing or when
 * a counter reaches the batch count. The counter lives in this instance and is not saved, so each
 * EventTracker counts on its own.
 */
package app.tracking

import android.content.Context
import cc.StorageNetworkChecker
import cc.StorageProvider
import ic.EventRecorder
import mc.EventFlusher
import qd.EventNotifier
import rc.EventPersister
import app.models.ConfigStore
import app.models.SdkInstance
import zd.SdkUtils

internal class EventTracker(private val sdkInstance: SdkInstance) {

    private val logTag = "Core_EventHandler"

    /**
     * Counts accepted events since the last batch flush. Example: with batchCount 3, the third
     * event triggers a flush and the count returns to 0.
     */
    private var eventCounter = 0

    /**
     * Runs regardless of the counter and does not reset it.
     */
    private fun flushIfRequired(context: Context, data: ConfigStore) {
        if (sdkInstance.sdkConfig.trackingConfig.immediateFlushEvents.contains(data.eventName)) {
            EventFlusher.flush(context, sdkInstance)
        }
    }

    /**
     * Calls run in a fixed order: persist, storage insert, then listener notification.
     */
    private fun persistEvent(context: Context, data: ConfigStore) {
        EventPersister.persist(context, data, sdkInstance)
        StorageProvider.getStorage(context, sdkInstance).insertEvent(data)
        EventNotifier.notifyListeners(context, sdkInstance, data)
    }

    fun isEventAllowed(
        isGdprEnabled: Boolean,
        gdprWhitelistEvent: Set<String>,
        blackListEvents: Set<String>,
        eventName: String
    ): Boolean {
        // The blacklist wins over the GDPR whitelist. Example: a name in both lists gives false;
        // with GDPR on, an unlisted name gives false; with GDPR off, it gives true.
        if (blackListEvents.contains(eventName)) {
            return false
        } else if (isGdprEnabled) {
            return gdprWhitelistEvent.contains(eventName)
        }
        return true
    }

    fun trackEvent2(context: Context, event: ConfigStore) {
        try {
            sdkInstance.logger.log(
                message = {
                    "$logTag trackEvent() : $event"
                }
            )
            // Both checks must pass; otherwise the method returns before anything is counted.
            if (!(SdkUtils.isSdkEnabled(context, sdkInstance) &&
                        StorageNetworkChecker.isEnabled(context, sdkInstance))
            ) {
                sdkInstance.logger.log(
                    message = {
                        "$logTag trackEvent() : Sdk disabled or Storage and Network calls are disabled"
                    }
                )
                return
            }
            val remoteConfig = StorageProvider.getRemoteConfig(context, sdkInstance)
            val sdkConfig = sdkInstance.sdkConfig
            // The GDPR flag comes from the remote config, while the event lists come from the
            // local sdkConfig.
            val isGdprEnabled = remoteConfig.gdprConfig.isEnabled()
            if (!isEventAllowed(
                    isGdprEnabled,
                    sdkConfig.trackingConfig.gdprWhitelistEvents,
                    sdkConfig.trackingConfig.blackListEvents,
                    event.eventName
                )
            ) {
                sdkInstance.logger.log(
                    3,
                    message = {
                        "$logTag trackEvent() : Cannot track event ${event.eventName}"
                    }
                )
                return
            }

            persistEvent(context, event)

            eventCounter += 1
            EventRecorder.recordEvent(context, event, sdkInstance)
            flushIfRequired(context, event)
            sdkInstance.logger.log(
                message = {
                    "$logTag trackEvent() : Cache counter $eventCounter"
                }
            )
            // This is an equality test. With batchCount 0 or less, the counter starts at 1 and
            // never matches, so no batch flush happens.
            if (eventCounter == sdkConfig.trackingConfig.batchCount) {
                sdkInstance.logger.log(
                    message = {
                        "$logTag trackEvent() : Batch count reached will flush events"
                    }
                )
                EventFlusher.flush(context, sdkInstance)
                eventCounter = 0
            }
        } catch (t: Throwable) {
            // Any Throwable is logged at level 1, and every step after the throw is skipped; for
            // example, if persistence fails, the counter is not incremented.
            sdkInstance.logger.log(
                1,
                t,
                message = {
                    "$logTag trackEvent() : "
                }
            )
        }
    }
}
