/*
 * Builds a challenge screen whose only input is a continue button, and uses the shared view
 * helpers inherited from BaseChallengeFragment. A tap on continue goes through
 * ContinueClickListener to listener.onSubmit with the checked value. The lifecycle methods act
 * together: onStop hides the content view and shows optionalLabel when a resend-information label
 * exists. A later onResume under message version 2.2.0 then finds optionalLabel visible and
 * submits without a tap.
 */
package com.brirara.android;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.emvco.threeds.core.ui.ButtonType;

public class ChallengeFragment extends BaseChallengeFragment {
    private View contentView;
    Button continueButton;

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false, so the returned view is added to the container by the framework,
        // not here.
        View inflate = layoutInflater.inflate(UiResourceIds.layoutHeader, viewGroup, false);
        this.contentView = inflate.findViewById(ViewIds.viewIdE);
        bindViews(inflate);
        bindHeader();
        bindLabels();
        styleViews();
        loadImages(inflate);
        // The continue button is found only after the shared binding steps, then styled as a
        // CONTINUE button and given its label text from the challenge response.
        this.continueButton = (Button) inflate.findViewById(ViewIds.viewIdH);
        this.viewStyler.configureButton(this.continueButton, ButtonType.CONTINUE);
        setTextValue(this.continueButton, this.challengeResponse.getOobContinueLabel());
        // The base class runs after this class's own setup; its returned view is not used, and the
        // inflated view is returned instead.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        this.continueButton.setOnClickListener(new ContinueClickListener(this));
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // optionalLabel is visible here when the onStop below made it visible, so returning to
        // this screen submits automatically for 2.2.0.
        if (MessageVersion.V2_2_0 == this.transaction.getMessageVersion() && this.optionalLabel.getVisibility() == 0) {
            this.listener.onSubmit(null, getCheckedValue());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!TextUtils.isEmpty(this.challengeResponse.getResendInformationLabel())) {
            // 8 is View.GONE and 0 is View.VISIBLE, so the content is hidden and the optional
            // label is shown in its place.
            this.contentView.setVisibility(8);
            this.optionalLabel.setVisibility(0);
        }
    }
}
