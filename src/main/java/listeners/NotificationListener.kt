package listeners

/**
 * The app's listener for the marketing SDK's push notifications (registered with messaging.Hub); the app reacts to none of them.
 */
class NotificationListener
