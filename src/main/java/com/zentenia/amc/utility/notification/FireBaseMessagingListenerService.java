/*
 * Receives Firebase Cloud Messaging pushes. A non-null message's data map goes to
 * PushMessageHandler with the application context, but only when PushMessageValidator accepts it;
 * all other messages are dropped. onNewToken only defers to the base class.
 */
package com.zentenia.amc.utility.notification;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import pushvalidation.PushMessageValidator;
import pushhandling.PushMessageHandler;

/**
 * Service used to handle firebase push messages.
 */
public class FireBaseMessagingListenerService extends FirebaseMessagingService {

    //region Overridden Methods
    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (message != null) {
            Map<String, String> data = message.getData();
            if (PushMessageValidator.getInstance().isValid(data)) {
                PushMessageHandler.getInstance().handle(getApplicationContext(), data);
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }
    //endregion
}
