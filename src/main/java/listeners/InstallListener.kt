package listeners

/**
 * The app's listener for the marketing SDK's install/referrer events (registered with install.InstallManager); the app reacts to none of them.
 */
class InstallListener
