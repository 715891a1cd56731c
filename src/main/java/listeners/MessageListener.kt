package listeners

/**
 * The app's listener for the marketing SDK's in-app messages (registered with tracking.Tracker); the app reacts to none of them.
 */
class MessageListener
