/*
 * Challenge screen for a single-choice selection. It inflates the radio layout and runs the base
 * fragment's header, label, styling, image and orientation setup. It then adds one radio button
 * per selection option from the challenge response and wires both submit buttons to a
 * RadioSubmitListener.
 */
package com.brirara.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Map;

public class RadioSelectionFragment extends BaseChallengeFragment {

    protected RadioGroup radioGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(UiResourceIds.layoutRadioSelection, container, false);

        bindViews(view);

        bindHeader();
        setSubmitButtonLabel(submitButton);
        setSubmitButtonLabel(submitButtonAlt);

        bindLabels();
        styleViews();
        loadImages(view);
        applyOrientation(view, getResources().getConfiguration());

        // Here is the place where radiobuttons are initialized
        radioGroup = (RadioGroup) view.findViewById(ViewIds.viewIdZ);
        Map<String,String> options = challengeResponse.getChallengeSelectInfoMap();
        // A null options map leaves the radio group empty.
        if (options != null) {
            for (Map.Entry<String, String> option : options.entrySet()) {
                RadioButton button = new RadioButton(getContext());
                button.setText(option.getValue());
                // The view ID comes from the option key's hash, with Math.abs turning a negative
                // hash such as -5 into 5. The key itself stays in the tag so the chosen option can
                // be read back.
                button.setId(Math.abs(option.getKey().hashCode()));
                button.setTag(option.getKey());
                radioGroup.addView(button);
                viewStyler.applyHeadingStyle(button);
            }
        }

        // Called after the local setup and its return value is ignored, so the view inflated here
        // is the one returned.
        super.onCreateView(inflater, container, savedInstanceState);

        // One listener instance serves both submit buttons.
        RadioSubmitListener listener = new RadioSubmitListener(this);
        submitButton.setOnClickListener(listener);
        submitButtonAlt.setOnClickListener(listener);

        return view;
    }

}
