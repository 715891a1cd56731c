/*
 * Click handler for an expandable info group. Each click flips the body text and sets the toggle
 * caption to match: a GONE text becomes visible with the collapse caption, while a VISIBLE or
 * INVISIBLE text becomes GONE with the expand caption. The fragment is used only to resolve those
 * strings, so it must be attached when clicked.
 */
package com.brirara.android;

import android.view.View;
import android.widget.TextView;

class ToggleClickListener implements View.OnClickListener {
    final BaseChallengeFragment fragment;
    final TextView textView;
        final TextView toggleLabel;

        ToggleClickListener(BaseChallengeFragment baseChallengeFragment, TextView text, TextView textLabel) {
            this.fragment = baseChallengeFragment;
            this.textView = text;
            this.toggleLabel = textLabel;
        }

        @Override
        public void onClick(View v) {
            int resId;
            TextView textView = this.textView;
            if (textView.getVisibility() == View.GONE) {
                this.textView.setVisibility(View.VISIBLE);
                TextView textView2 = this.toggleLabel;
                BaseChallengeFragment baseChallengeFragment_this = this.fragment;
                resId = TextResources.collapseLabel;
                textView2.setText(baseChallengeFragment_this.getString(resId));
                return;
            }
            textView.setVisibility(View.GONE);
            TextView textView3 = this.toggleLabel;
            BaseChallengeFragment baseChallengeFragment = this.fragment;
            resId = TextResources.expandLabel;
            textView3.setText(baseChallengeFragment.getString(resId));
        }
    }
