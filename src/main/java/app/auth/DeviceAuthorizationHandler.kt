/*
 * Manages a device authorization token for network calls: the token is fetched lazily, checked
 * later on the SDK task queue, and fetched again on a fixed delay after failures. getToken2 and
 * authorizeDeviceIfRequired call authorizeDevice. Its success callback stores the token through
 * storeTokenValue, and its failure callback schedules a retry through
 * trySchedulingDeviceAuthorization. The token and three flags are shared state, read and written
 * inside synchronized blocks by getToken2, isAuthorizationRequired, the validation task and
 * authorizeDeviceIfRequired. Every public entry point except isAuthorizationRequired and
 * onAppBackground2 returns early when authorization is disabled in the network config.
 */
package app.auth

import android.content.Context
import cc.AuthProvider
import pc.Task
import uc.AuthListenerRegistry
import vc.AuthorizationHandler
import app.install.InstallHelper
import app.models.SdkInstance
import zd.Cell
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal class DeviceAuthorizationHandler(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : AuthorizationHandler {

    /**
     * Cached token. While it is null, the next getToken2 call authorizes. resetAuthorizationState2
     * clears it, while onAppBackground2 leaves it in place.
     */
    private var token: String? = null
    /**
     * Created on the first scheduled retry and recreated if it has been shut down. Both reset
     * paths call shutdownNow, so retries still waiting are never run.
     */
    private var scheduler: ScheduledExecutorService? = null
    private val tag = "Core_AuthorizationHandler"
    /**
     * Retries scheduled since the last reset or the last token store while installed;
     * trySchedulingDeviceAuthorization stops scheduling once this reaches 5.
     */
    private val retryCount = Cell(0)
    /**
     * Set when a token is stored while installed, which makes isAuthorizationRequired report true
     * until the validation task or authorizeDeviceIfRequired clears it.
     */
    private val validationPending = Cell(false)

    /**
     * Set after every authorizeDevice call that returns without throwing, even when no token comes
     * back.
     */
    private val authorizationStarted = Cell(false)

    fun initialiseListeners2() {
        if (!sdkInstance.config.networkConfig.authorizationConfig.isEnabled) {
            sdkInstance.logger.log(2) { "$tag initialiseListeners(): Authorization is not enabled" }
            return
        }
        AuthListenerRegistry.register(this)
    }

    /**
     * True when the install state is skipped, no authorizeDevice call has completed since the last
     * reset, or a stored token still awaits validation. For example, right after onAppBackground2
     * this returns true.
     */
    fun isAuthorizationRequired(): Boolean {
        return synchronized(this) {
            InstallHelper.isSkipped() || !authorizationStarted.value || validationPending.value
        }
    }

    /**
     * The lock makes concurrent callers wait for the first authorization instead of starting a
     * second one. A null result is cached as null, so the next call tries again.
     */
    fun getToken2(): String? {
        if (!sdkInstance.config.networkConfig.authorizationConfig.isEnabled) {
            sdkInstance.logger.log(2) { "$tag getToken(): Authorization is not enabled" }
            return null
        }
        synchronized(this) {
            if (token == null) {
                token = authorizeDevice()
            }
            return token
        }
    }

    fun validateDevice2() {
        try {
            if (!sdkInstance.config.networkConfig.authorizationConfig.isEnabled) {
                sdkInstance.logger.log(2) { "$tag validateDevice(): Authorization is not enabled" }
                return
            }
            sdkInstance.taskQueue.enqueue(
                Task("VALIDATE_AUTHORIZATION_TOKEN", true) {
                    sdkInstance.logger.log(4) { "$tag validateDevice(): Will try to validate device " }
                    synchronized(this) {
                        // The pending flag is cleared first. Re-authorizes when the token is
                        // missing, blank or rejected by the validator. Otherwise the token is
                        // stored again, and while installed that sets the pending flag back to
                        // true.
                        validationPending.value = false
                        val validators = AuthProvider.get(context, sdkInstance)
                        if (token.isNullOrBlank() || !validators.validateToken(token!!)) {
                            sdkInstance.logger.log(4) { "$tag validateDevice(): Device Validation Failed " }
                            authorizeDevice()
                        } else {
                            sdkInstance.logger.log(4) { "$tag validateDevice(): Device Validated " }
                            storeTokenValue(token!!)
                        }
                    }
                }
            )
        } catch (ex: Throwable) {
            sdkInstance.logger.log(1, ex) { "$tag validateDevice(): " }
        }
    }

    /**
     * Clears the flags and retry count and cancels pending retries but keeps the cached token, so
     * getToken2 still returns it afterwards.
     */
    override fun onAppBackground2(context: Context) {
        try {
            authorizationStarted.update(false)
            validationPending.update(false)
            retryCount.update(0)
            scheduler?.takeIf { !it.isShutdown }?.shutdownNow()
        } catch (ex: Throwable) {
            sdkInstance.logger.log(1, ex) { "$tag onAppBackground() : " }
        }
    }

    /**
     * Does the same reset as onAppBackground2 but also drops the cached token, so the next
     * getToken2 call authorizes again.
     */
    fun resetAuthorizationState2() {
        try {
            if (!sdkInstance.config.networkConfig.authorizationConfig.isEnabled) {
                sdkInstance.logger.log { "$tag resetAuthorizationState(): Authorization is not enabled" }
                return
            }
            sdkInstance.logger.log { "$tag resetAuthorizationState(): Removing the cached token" }
            token = null
            authorizationStarted.value = false
            validationPending.value = false
            retryCount.value = 0
            scheduler?.takeIf { !it.isShutdown }?.shutdownNow()
        } catch (ex: Throwable) {
            sdkInstance.logger.log(1, ex) { "$tag resetAuthorizationState(): " }
        }
    }

    private fun authorizeDevice(): String? {
        try {
            sdkInstance.logger.log(4) { "$tag authorizeDevice() : Will try to authorize device " }
            // Returns whatever authorize returns, while the callbacks separately store the token
            // or schedule a retry. On any exception this logs, returns null and leaves
            // authorizationStarted unchanged.
            return AuthProvider.get(context, sdkInstance).authorize(
                onAuthorizationSuccess = {
                    sdkInstance.logger.log(4) { "$tag authorizeDevice(): Success " }
                    storeTokenValue(it)
                },
                onAuthorizationFailure = {
                    sdkInstance.logger.log(4) { "$tag authorizeDevice(): Failed " }
                    trySchedulingDeviceAuthorization()
                }
            ).also {
                authorizationStarted.value = true
            }
        } catch (ex: Throwable) {
            sdkInstance.logger.log(1, ex) { "$tag authorizeDevice() : " }
        }
        return null
    }

    private fun storeTokenValue(token: String) {
        this.token = token
        // Marking the token pending and resetting retries only happen once installed; before that
        // only the token is replaced.
        if (InstallHelper.isInstalled()) {
            validationPending.value = true
            retryCount.value = 0
        }
    }

    private fun trySchedulingDeviceAuthorization() {
        try {
            // Counts 0 through 4 each schedule one fetch and then increment, so a failure seen at
            // count 5 schedules nothing.
            if (InstallHelper.isSkipped() || retryCount.value >= 5) {
                sdkInstance.logger.log(4) { "$tag trySchedulingDeviceAuthorization(): scheduling not required  " }
                sdkInstance.logger.log { "$tag trySchedulingDeviceAuthorization(): Retry Count: ${retryCount.value}" }
                return
            }
            sdkInstance.logger.log(4) { "$tag trySchedulingDeviceAuthorization(): Scheduling Token Fetch " }

            if (scheduler == null || scheduler?.isShutdown == true) {
                scheduler = Executors.newScheduledThreadPool(1)
            }

            // The token is captured when the retry is scheduled, so authorizeDeviceIfRequired can
            // skip the retry if the token changed during the 60-second wait.
            val scheduledToken = token
            scheduler?.schedule(
                Runnable {
                    // The scheduler thread only enqueues; the authorization itself runs on the SDK
                    // task queue.
                    sdkInstance.taskQueue.enqueue(
                        Task("DEVICE_NETWORK_AUTHORIZATION", true) {
                            authorizeDeviceIfRequired(scheduledToken)
                        }
                    )
                },
                60,
                TimeUnit.SECONDS
            )
            retryCount.value += 1
        } catch (ex: Throwable) {
            sdkInstance.logger.log(1, ex) { "$tag trySchedulingDeviceAuthorization(): " }
        }
    }

    fun authorizeDeviceIfRequired(token2: String?): String? {
        if (!sdkInstance.config.networkConfig.authorizationConfig.isEnabled) {
            sdkInstance.logger.log(2) { "$tag authorizeDeviceIfRequired(): Authorization is not enabled" }
            return null
        }
        sdkInstance.logger.log(4) { "$tag authorizeDeviceIfRequired(): Will try to authorize device " }
        synchronized(this) {
            // Re-authorizes only if the token is still the captured one. For example, a retry
            // captured with null, after a token abc was stored in the meantime, returns abc
            // without calling authorize.
            return if (token2 == this.token) {
                validationPending.value = false
                authorizeDevice()
            } else {
                sdkInstance.logger.log(4) { "$tag authorizeDeviceIfRequired(): device authorization not required " }
                token
            }
        }
    }
}
