package app.util

/**
 * The platform this app reports to the backend (appplatform header, version check, page links)
 * and picks its store flavour by.
 */
class DeviceInfo {

    fun getPlatform(): String = PLATFORM

    fun osName(): String = PLATFORM

    private companion object {
        const val PLATFORM = "ANDROID"
    }
}
