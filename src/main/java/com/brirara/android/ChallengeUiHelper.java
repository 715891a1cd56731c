/*
 * Holds a challenge session and its theme resource ID, applies that theme to an activity, and
 * offers styling hooks for challenge views. The constructor reads the session styles but keeps
 * only the theme ID. The view-styling methods do nothing, except that configureButton reads the
 * button style.
 */
package com.brirara.android;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.emvco.threeds.core.ui.ButtonType;

final class ChallengeUiHelper {

    private Integer themeResId;
    private ui.ChallengeSession session;
    private Context context;

    void applyTheme(AppCompatActivity activity) {
        // With no session or a null theme ID the activity keeps its current theme; passing force
        // true lets the style override attributes already set.
        if (themeResId != null) {
            activity.getTheme().applyStyle(themeResId, true);
        }
    }

    ChallengeUiHelper(Context context, ui.ChallengeSession session) {
        this.context = context;

        // A null session leaves both session and themeResId null, which turns applyTheme and
        // configureButton into no-ops.
        if (session != null) {
            this.session = session;

            session.getToolbarStyle();
            session.getLabelStyle();

            session.getTextBoxStyle();

            themeResId = session.getThemeResId();
        }
    }

    void onActivityReady(ChallengeActivity app) {
    }

    void applyHeadingStyle(TextView field) {
    }

    void applyLabelStyle(TextView label) {
    }

    void applyInputStyle(EditText input) {
    }

    void configureButton(Button button, ButtonType buttonType) {
        if (session == null) {
            return;
        }

        session.getButtonStyle(buttonType);
    }
}
