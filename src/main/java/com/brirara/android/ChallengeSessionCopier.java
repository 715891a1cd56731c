/*
 * Builds a new ChallengeSession from an existing one. The style getters are called but their
 * results are discarded, so only the theme resource ID is carried over.
 */
package com.brirara.android;

import org.emvco.threeds.core.ui.ButtonType;

abstract class ChallengeSessionCopier {

    static ui.ChallengeSession copySession(ui.ChallengeSession original) {
        // Copy original session
        ui.ChallengeSession copy = new ui.ChallengeSession();

        original.getToolbarStyle();
        original.getLabelStyle();

        for (ButtonType buttonType : ButtonType.values()) {
            original.getButtonStyle(buttonType);
        }

        original.getTextBoxStyle();

        // A null theme ID leaves the copy's default theme in place.
        if (original.getThemeResId() != null) {
            copy.setThemeResId(original.getThemeResId());
        }
        return copy;
    }
}
