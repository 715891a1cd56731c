/*
 * Submit handler for MultiSelectFragment. It collects the tags of checked option boxes in display
 * order and submits them comma-joined, with the whitelisting checkbox state: keys 01 and 03 give
 * "01,03". When nothing is checked, version 2.1.0 shows a please-select alert and stops, while
 * other versions call onResend instead.
 */
package com.brirara.android;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

class SubmitClickListener2 implements View.OnClickListener {
    final MultiSelectFragment fragment;

    SubmitClickListener2(MultiSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Boolean checkedNumber = this.fragment.getCheckedValue();
        List<String> tags = new ArrayList<>();
        for (CheckBox cb : this.fragment.checkBoxes) {
            if (cb.isChecked()) {
                tags.add(cb.getTag().toString());
            }
        }
        if (tags.isEmpty()) {
            if (MessageVersion.V2_1_0 == this.fragment.transaction.getMessageVersion()) {
                MultiSelectFragment multiSelectFragment = this.fragment;
                multiSelectFragment.showAlert(multiSelectFragment.getString(TextResources.pleaseSelectAtLeastOneOption), null);
                return;
            }
            this.fragment.listener.onResend(checkedNumber);
            return;
        }
        MultiSelectFragment multiSelectFragment2 = this.fragment;
        multiSelectFragment2.listener.onSubmit(multiSelectFragment2.joinValues(tags), checkedNumber);
    }
}
