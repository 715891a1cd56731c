package com.brirara.android;

import org.emvco.threeds.core.ui.ButtonType;

abstract class ChallengeSessionCopier {

    /**
     * Only d() is carried into the copy, through f(). The results of the other calls are
     * discarded.
     */
    static ml.f_2 copySession(ml.f_2 original) {
        // Copy original session
        ml.f_2 copy = new ml.f_2();

        original.b();
        original.c();

        for (ButtonType buttonType : ButtonType.values()) {
            original.a(buttonType);
        }

        original.e();

        if (original.d() != null) {
            copy.f(original.d());
        }
        return copy;
    }
}
