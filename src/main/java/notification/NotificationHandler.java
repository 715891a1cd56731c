/*
 * Declares per-SdkInstance hooks for push notifications: building a MainRepository from a
 * SavedCardsAdapter, checking whether a PushTemplate is supported, reacting to a dismissed
 * notification, clearing notifications and cancelling alarms, and cleaning up on logout.
 */
package notification;

import android.content.Context;
import android.os.Bundle;

import template.MainRepository;

import app.models.SdkInstance;

import template.SavedCardsAdapter;

import push.PushTemplate;

public interface NotificationHandler {

  MainRepository buildTemplate(Context context, SavedCardsAdapter extras, SdkInstance sdkInstance);

  boolean isTemplateSupported(Context context, PushTemplate pushTemplate, SdkInstance sdkInstance);

  void onNotificationDismissed(Context context, Bundle extras, SdkInstance sdkInstance);

  void clearNotificationsAndCancelAlarms(Context context, SdkInstance instance);

  void onLogout(Context context, SdkInstance sdkInstance);
}
