/*
 * Challenge screen for a multi-select question. onCreateView runs the base binding and styling
 * steps, then adds one checkbox per entry of the response's select-info map, with the option text
 * as label and the option key as tag. SubmitClickListener2, attached to both submit buttons, reads
 * those tags back and uses joinValues to build the submitted answer.
 */
package com.brirara.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MultiSelectFragment extends BaseChallengeFragment {
    protected List<CheckBox> checkBoxes;

    /**
     * Joins in list order with commas and no trailing separator: ["01","03"] gives "01,03", and an
     * empty list gives an empty string.
     */
    final String joinValues(List<String> values) {
        StringBuilder value = new StringBuilder();
        Iterator<String> iterator = values.iterator();
        while (iterator.hasNext()) {
            value.append(iterator.next());
            if (iterator.hasNext()) {
                value.append(",");
            }
        }
        return value.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(UiResourceIds.layoutFooter, container, false);
        bindViews(root);
        bindHeader();
        setSubmitButtonLabel(this.submitButton);
        setSubmitButtonLabel(this.submitButtonAlt);
        bindLabels();
        styleViews();
        loadImages(root);
        applyOrientation(root, getResources().getConfiguration());
        LinearLayout container3 = root.findViewById(ViewIds.selectOptions);
        this.checkBoxes = new ArrayList();
        if (this.challengeResponse.getChallengeSelectInfoMap() != null) {
            // One check box per selectable option, tagged with the option key
            for (Map.Entry<String, String> entry : ((Map<String, String>) this.challengeResponse.getChallengeSelectInfoMap()).entrySet()) {
                CheckBox checkBox = new CheckBox(getContext());
                checkBox.setText(entry.getValue());
                // The id depends only on the key's hash; the tag keeps the key itself, which is
                // what gets submitted.
                checkBox.setId(Math.abs(entry.getKey().hashCode()));
                checkBox.setTag(entry.getKey());
                container3.addView(checkBox);
                this.checkBoxes.add(checkBox);
                this.viewStyler.applyHeadingStyle(checkBox);
            }
        }
        super.onCreateView(inflater, container, savedInstanceState);
        SubmitClickListener2 submitClickListener = new SubmitClickListener2(this);
        // Both the portrait and landscape submit buttons must be in the layout, as they are used
        // without a null check.
        this.submitButton.setOnClickListener(submitClickListener);
        this.submitButtonAlt.setOnClickListener(submitClickListener);
        return root;
    }
}
