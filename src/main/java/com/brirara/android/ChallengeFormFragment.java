/*
 * The text-entry challenge screen. It inflates its layout, binds and styles the shared views, and
 * wires its four buttons. It listens for SMS codes through an SmsRetrieverReceiver that is
 * registered in onViewCreated and unregistered in onDetach.
 */
package com.brirara.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class ChallengeFormFragment extends BaseChallengeFragment {
    static final String TAG = ChallengeFormFragment.class.getSimpleName();

    /**
     * An empty entry is handled by protocol version: under 2.1.0 the user sees an alert and
     * nothing is sent, and other versions turn the empty entry into a resend request. A non-empty
     * entry hides the keyboard first and is then submitted along with the checked value.
     */
    final void submitForm() {
        String responseData = inputField.getText().toString();
        Boolean checkedValue = getCheckedValue();

        if (responseData.isEmpty()) {
            if (MessageVersion.V2_1_0 == transaction.getMessageVersion()) {
                showAlert(getString(TextResources.emptyInputMessage), null);
            } else {
                listener.onResend(checkedValue);
            }
        } else {
            hideKeyboard();
            listener.onSubmit(responseData, checkedValue);
        }
    }

    protected void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(UiResourceIds.layoutRow, container, false);
        // The base onCreateView runs after inflation but before the views are bound. Its return
        // value is ignored and the locally inflated view is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        bindHeader();
        setSecondaryButtonLabel(resendButton);
        setSubmitButtonLabel(submitButton);
        setSecondaryButtonLabel(resendButtonAlt);
        setSubmitButtonLabel(submitButtonAlt);
        bindLabels();
        styleViews();
        loadImages(view);
        applyOrientation(view, getResources().getConfiguration());

        submitButtonAlt.setOnClickListener(new SubmitClickListener(this));
        resendButtonAlt.setOnClickListener(new OwnerClickListener(this));
        submitButton.setOnClickListener(new ResendClickListener(this));
        resendButton.setOnClickListener(new CancelClickListener(this));

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // smsRetriever is still null if the fragment detaches before onViewCreated has run, hence
        // the check.
        if (smsRetriever != null) {
            smsRetriever.unregister(getContext());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        smsRetriever = new SmsRetrieverReceiver(new SmsCodeReceiver(this));
        smsRetriever.register(getContext());
    }
}
