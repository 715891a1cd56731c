/*
 * Gson TypeToken subclass that captures the generic type List<MessageExtension> for
 * deserialization, and also keeps the presenter it was built with.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.emvco.threeds.core.MessageExtension;

class MessageExtensionListType extends TypeToken<List<MessageExtension>> {

    final ChallengePresenter presenter;

    MessageExtensionListType(ChallengePresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
