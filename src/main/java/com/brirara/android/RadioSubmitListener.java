/*
 * Submits the selected radio option of a RadioSelectionFragment by sending the chosen button's tag
 * to the listener, together with the checked value.
 */
package com.brirara.android;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class RadioSubmitListener implements View.OnClickListener {
    final RadioSelectionFragment fragment;

    RadioSubmitListener(RadioSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RadioGroup radioGroup = fragment.radioGroup;
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        Boolean checkedValue = fragment.getCheckedValue();
        // When nothing is selected, 2.1.0 shows an alert and sends nothing, while other versions
        // send a resend request instead.
        if (radioButton == null) {
            if (MessageVersion.V2_1_0 == fragment.transaction.getMessageVersion()) {
                fragment.showAlert(fragment.getString(TextResources.noSelectionMessage), null);
                return;
            } else {
                fragment.listener.onResend(checkedValue);
                return;
            }
        }
        // Every radio button needs a tag, since a null tag throws NullPointerException at
        // toString.
        fragment.listener.onSubmit(radioButton.getTag().toString(), checkedValue);
    }
}
