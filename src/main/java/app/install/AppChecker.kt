/*
 * Reports whether the SDK instance registered for an app id is enabled, reading the status from
 * that instance's repository; unknown ids count as disabled.
 */
package app.install

import app.core.CoreInstanceProvider
import app.core.SdkInstanceManager

object AppChecker {

    fun isAppEnabled(appId: String):Boolean {
        val sdkInstance = SdkInstanceManager.getInstanceForAppId(appId)
        if (null != sdkInstance) {
            return CoreInstanceProvider.getRepositoryForInstance(sdkInstance).getSdkStatus().isEnabled()
        }
        return false
    }
}
