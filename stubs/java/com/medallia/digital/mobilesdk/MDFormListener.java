/*
 * Stand-in for Medallia Digital's MDFormListener (com.medallia.digital.mobilesdk): form events, in
 * both the per-field and the MDFormListenerData form; each defaults to doing nothing.
 */
package com.medallia.digital.mobilesdk;

public interface MDFormListener {
    default void onFormSubmitted(long timestamp, String formId, MDFormTriggerType formTriggerType) {
    }

    default void onFormDismissed(long timestamp, String formId, MDFormTriggerType formTriggerType) {
    }

    default void onFormClosed(long timestamp, String formId, MDFormTriggerType formTriggerType) {
    }

    default void onFormDisplayed(long timestamp, String formId, MDFormTriggerType formTriggerType) {
    }

    default void onFormLinkSelected(long timestamp, String formId, MDFormTriggerType formTriggerType, String url, boolean isBlocked) {
    }

    default void onFormThankYouPrompt(long timestamp, String formId, MDFormTriggerType formTriggerType) {
    }

    default void onFormSubmitted(MDFormListenerData data) {
    }

    default void onFormDismissed(MDFormListenerData data) {
    }

    default void onFormClosed(MDFormListenerData data) {
    }

    default void onFormDisplayed(MDFormListenerData data) {
    }

    default void onFormLinkSelected(MDFormListenerData data) {
    }

    default void onFormThankYouPrompt(MDFormListenerData data) {
    }
}
