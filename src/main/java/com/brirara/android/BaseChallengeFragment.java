/*
 * Base screen for the native challenge fragments. onCreate pulls the transaction, the challenge
 * response, the UI styler and the action listener from the hosting ChallengeActivity's presenter.
 * Subclasses then build their layout with bindViews, the header and label binders, styleViews,
 * loadImages and applyOrientation. bindViews caches the views found in the inflated layout and
 * collects the ones to be styled into the shared views list, so it must run before the other
 * helpers, which read those fields. Text helpers hide a view whose text is empty instead of
 * leaving blank space, and getCheckedValue plus ChallengeFragmentListener carry user actions back
 * to the presenter.
 */
package com.brirara.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.emvco.threeds.core.ui.ButtonType;

public abstract class BaseChallengeFragment extends Fragment {

    /**
     * Set by bindViews; any of these stays null when the inflated layout lacks its id.
     */
    protected TextView optionalLabel;
    protected EditText inputField;
    protected Button submitButton, resendButton, submitButtonAlt, resendButtonAlt;
    protected CheckBox checkBox;
    protected View firstGroup, secondGroup;
    protected TextView firstGroupLabel, secondGroupLabel;
    protected TextView valueOne, valueTwo;
    /**
     * Filled by bindViews in lookup order and read by styleViews; created in onCreate, so it
     * exists before bindViews adds to it.
     */
    List views;
    ChallengeUiHelper viewStyler;
    TransactionContext transaction;
    ChallengeResponse challengeResponse;
    SmsRetrieverReceiver smsRetriever;
    UIType uiType;
    /**
     * Receives cancel, submit and resend actions; taken from the presenter in onCreate.
     */
    ChallengeFragmentListener listener;
    private TextView headerLabel;
    private TextView descriptionText;
    private TextView titleText;
    private TextView labelOne, labelTwo;

    /**
     * Hides the group v when bindLabels already hid its label or the body text is empty; otherwise
     * a click flips the body text and the toggle caption. v, label and text must be non-null.
     */
    private void bindToggle(View v, TextView label, TextView text, TextView textLabel) {
        if (label.getVisibility() != View.VISIBLE || TextUtils.isEmpty(text.getText())) {
            v.setVisibility(View.GONE);
        } else {
            v.setOnClickListener(new ToggleClickListener(this, text, textLabel));
        }
    }

    private void setCheckBoxLabel(String label) {
        setTextOrHide(checkBox, label);
        if (TextUtils.isEmpty(label)) {
            checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * A null view is ignored. Null or empty text hides the view with GONE; otherwise the text is
     * set. The view is never made visible here, so it keeps whatever visibility it had.
     */
    private void setTextOrHide(TextView v, String t) {
        if (v != null) {
            if (TextUtils.isEmpty(t)) {
                v.setVisibility(View.GONE);
            } else {
                v.setText(t);
            }
        }
    }

    /**
     * Null check lets a layout omit any of these ids; the missing view is just left out of
     * styling.
     */
    private void addFocusable(View v) {
        if (v != null) {
            views.add(v);
        }
    }

    /**
     * Needs bindViews first; descriptionText goes to setTextValue without a null check, so the
     * layout must contain it.
     */
    protected void bindHeader() {
        setTextOrHide(headerLabel, challengeResponse.getChallengeInfoHeader());
        setTextOrHide(titleText, challengeResponse.getChallengeInfoLabel());
        setTextValue(descriptionText, challengeResponse.getChallengeInfoText());
    }

    protected void bindViews(View root) {
        headerLabel = root.findViewById(ViewIds.headerLabel);
        // The tag makes styleViews give this TextView the label style; untagged TextViews get the
        // heading style.
        if (headerLabel != null) {
            headerLabel.setTag("HEADER_LABEL");
        }
        addFocusable(headerLabel);

        ImageView imgB = root.findViewById(ViewIds.infoTextIndicator);
        // The indicator is only ever made visible here; otherwise it keeps the visibility set in
        // the layout.
        if (imgB != null && challengeResponse.challengeInfoTextIndicatorEnum == ChallengeInfoTextIndicator.DISPLAY) {
            imgB.setVisibility(View.VISIBLE);
        }

        descriptionText = root.findViewById(ViewIds.challengeInfoText);
        addFocusable(descriptionText);

        optionalLabel = root.findViewById(ViewIds.challengeAddInfo);
        if (optionalLabel != null) {
            // The extra info line is used only for message version 2.1.0; for other versions it is
            // hidden and kept out of styling.
            if (transaction.getMessageVersion() == MessageVersion.V2_1_0) {
                addFocusable(optionalLabel);
            } else {
                optionalLabel.setVisibility(View.GONE);
            }
        }

        titleText = root.findViewById(ViewIds.challengeInfoLabel);
        if (titleText != null) {
            addFocusable(titleText);
        }

        labelOne = root.findViewById(ViewIds.whyInfoLabel);
        addFocusable(labelOne);

        valueOne = root.findViewById(ViewIds.whyInfoText);
        addFocusable(valueOne);

        labelTwo = root.findViewById(ViewIds.expandInfoLabel);
        addFocusable(labelTwo);
        valueTwo = root.findViewById(ViewIds.expandInfoText);
        addFocusable(valueTwo);

        inputField = root.findViewById(ViewIds.dataEntry);
        addFocusable(inputField);

        // Portrait and landscape buttons share the same tag, so styleViews gives both the same
        // submit or resend style.
        submitButton = root.findViewById(ViewIds.submitButton);
        if (submitButton != null) {
            submitButton.setTag("SUBMIT_BUTTON");
            addFocusable(submitButton);
        }

        resendButton = root.findViewById(ViewIds.resendButton);
        if (resendButton != null) {
            resendButton.setTag("RESEND_BUTTON");
            addFocusable(resendButton);
        }

        submitButtonAlt = root.findViewById(ViewIds.submitButtonAlt);
        if (submitButtonAlt != null) {
            submitButtonAlt.setTag("SUBMIT_BUTTON");
            addFocusable(submitButtonAlt);
        }

        resendButtonAlt = root.findViewById(ViewIds.resendButtonAlt);
        if (resendButtonAlt != null) {
            resendButtonAlt.setTag("RESEND_BUTTON");
            addFocusable(resendButtonAlt);
        }

        // The checkbox and toggle groups are not added to views; styleViews styles the checkbox
        // separately and bindLabels wires the groups.
        checkBox = root.findViewById(ViewIds.whitelistingCheckBox);

        firstGroup = root.findViewById(ViewIds.whyInfoGroup);
        firstGroupLabel = root.findViewById(ViewIds.whyInfoToggle);

        secondGroup = root.findViewById(ViewIds.expandInfoGroup);
        secondGroupLabel = root.findViewById(ViewIds.expandInfoToggle);
    }

    /**
     * Shows exactly one of the two content containers; both ids must exist in the layout, since
     * findViewById results are used directly.
     */
    protected void applyOrientation(View rootView, Configuration configuration) {
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rootView.findViewById(ViewIds.portraitContent).setVisibility(View.GONE);
            rootView.findViewById(ViewIds.landscapeContent).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(ViewIds.portraitContent).setVisibility(View.VISIBLE);
            rootView.findViewById(ViewIds.landscapeContent).setVisibility(View.GONE);
        }
    }

    /**
     * The button is hidden when the response has no resend label.
     */
    protected void setSecondaryButtonLabel(Button button) {
        setTextOrHide(button, challengeResponse.getResendInformationLabel());
    }

    protected void setTextValue(TextView view, String text) {
        view.setText(text);
    }

    /**
     * A null listener becomes a NoOpClickListener, so the positive button only closes the dialog.
     * The fragment must be attached, as getActivity and getString are used.
     */
    protected void showAlert(String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity())
                .setMessage(message);
        if (listener == null) {
            listener = new NoOpClickListener(this);
        }
        dialogBuilder.setPositiveButton(getString(TextResources.dialogPositiveButton), listener);
        dialogBuilder.create();
        dialogBuilder.show();
    }

    protected void bindLabels() {
        // Passing null for versions other than 2.1.0 makes setTextOrHide hide the extra info line.
        String extra = transaction.getMessageVersion() == MessageVersion.V2_1_0 ? challengeResponse.getChallengeAddInfo() : null;
        setTextOrHide(optionalLabel, extra);
        setTextOrHide(labelOne, challengeResponse.getWhyInfoLabel());
        setTextOrHide(valueOne, challengeResponse.getWhyInfoText());
        setTextOrHide(labelTwo, challengeResponse.getExpandInfoLabel());
        setTextOrHide(valueTwo, challengeResponse.getExpandInfoText());
        setCheckBoxLabel(challengeResponse.getWhitelistingInfoText());
        // Runs after the texts are set, so bindToggle sees which labels setTextOrHide hid.
        bindToggle(firstGroup, labelOne, valueOne, firstGroupLabel);
        bindToggle(secondGroup, labelTwo, valueTwo, secondGroupLabel);
    }

    /**
     * Each logo is set only when both the holder and its bitmap are present; otherwise the
     * ImageView keeps its layout content.
     */
    protected void loadImages(View root) {
        if (transaction.getLogoImage() != null && transaction.getLogoImage().getImage() != null) {
            ((ImageView) root.findViewById(ViewIds.logoImage)).setImageBitmap(transaction.getLogoImage().getImage());
        }
        if (transaction.getIssuerLogo() != null && transaction.getIssuerLogo().getImage() != null) {
            ((ImageView) root.findViewById(ViewIds.issuerLogoImage)).setImageBitmap(transaction.getIssuerLogo().getImage());
        }
    }

    protected void setSubmitButtonLabel(Button button) {
        setTextValue(button, challengeResponse.getSubmitAuthenticationLabel());
    }

    protected void styleViews() {
        // Branch order matters: EditText and Button are TextView subclasses, so they are tested
        // before the TextView branch. A Button with neither tag gets no style.
        for (View v : (List<View>) views) {
            if (v instanceof Button) {
                if ("SUBMIT_BUTTON".equals(v.getTag())) {
                    viewStyler.configureButton((Button) v, ButtonType.SUBMIT);
                } else if ("RESEND_BUTTON".equals(v.getTag())) {
                    viewStyler.configureButton((Button) v, ButtonType.RESEND);
                }
            } else if (v instanceof EditText) {
                viewStyler.applyInputStyle((EditText) v);
            } else if (v instanceof TextView) {
                if ("HEADER_LABEL".equals(v.getTag())) {
                    viewStyler.applyLabelStyle((TextView) v);
                } else {
                    viewStyler.applyHeadingStyle((TextView) v);
                }
            } else {
                // Any collected view that is not a TextView is logged and left unstyled.
                Log.w("3DSv2SDK", "UICustomization does not support " + v.getClass() + " type!");
            }
        }
        // The checkbox is not in views, so it gets the heading style here.
        if (checkBox != null) {
            viewStyler.applyHeadingStyle(checkBox);
        }
    }

    /**
     * Tri-state result: null when the checkbox is not visible, for example hidden because the
     * response had no whitelisting text, otherwise true or false. checkBox must have been found by
     * bindViews.
     */
    protected Boolean getCheckedValue() {
        Boolean checked = null;
        if (checkBox.getVisibility() == View.VISIBLE) {
            checked = checkBox.isChecked() ? true : false;
        }
        return checked;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Instances of ChallengeWebFragment and ChallengeFragment are skipped; all others swap the
        // content containers, which needs getView to be non-null.
        if (!(this instanceof ChallengeWebFragment || this instanceof ChallengeFragment)) {
            applyOrientation(getView(), newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.views = new ArrayList();
        // The cast requires the host to be a ChallengeActivity; all challenge state for this
        // fragment comes from its presenter.
        ChallengePresenter manager = ((ChallengeActivity) getActivity()).presenter;

        this.transaction = manager.getTransaction();
        this.challengeResponse = manager.getMessage();
        this.viewStyler = transaction.getChallengeParams();
        this.uiType = challengeResponse.getUiType();
        this.listener = manager.getUiListener();
    }

    interface ChallengeFragmentListener {
        void onCancel();

        /**
         * togglesState is the value from getCheckedValue, so it may be null.
         */
        void onSubmit(String value, Boolean togglesState);

        void onResend(Boolean togglesState);
    }
}
