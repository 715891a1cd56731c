/*
 * Stand-in for Android Simple Tooltip (io.github.douglasjunior.androidSimpleTooltip, not served by
 * the registries here). A small working replacement: the tooltip is the given content layout, its
 * text view filled and coloured, shown in a popup window above or below its anchor view. It draws
 * no arrow and no overlay, so arrowColor/arrowHeight/arrowWidth/showArrow/transparentOverlay change
 * nothing.
 */
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {
    private final Builder builder;
    private final PopupWindow popup;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
        // contentView must be called before build: inflating layout 0 throws
        // Resources.NotFoundException, whereas the library falls back to a TextView of its own
        // when no content view is given.
        View content = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        TextView textView = content.findViewById(builder.textViewId);
        textView.setText(builder.text);
        if (builder.textColor != null) textView.setTextColor(builder.textColor);
        content.setBackgroundColor(builder.backgroundColor);
        if (builder.dismissOnInsideTouch) content.setOnClickListener(v -> dismiss());
        popup = new PopupWindow(content, -2, -2, builder.focusable);
        popup.setOutsideTouchable(builder.dismissOnOutsideTouch && !builder.modal);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        if (!builder.animated) popup.setAnimationStyle(0);
    }

    /** Shows the tooltip above its anchor for Gravity.TOP, below it otherwise. */
    public void show() {
        View anchor = builder.anchorView;
        anchor.post(() -> {
            View content = popup.getContentView();
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Gravity.START, END and CENTER, which the library places beside or over the anchor,
            // all put the tooltip below the anchor in this stub.
            int yOffset = builder.gravity == Gravity.TOP ? -(anchor.getHeight() + content.getMeasuredHeight()) : 0;
            popup.showAsDropDown(anchor, 0, yOffset);
        });
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private int layoutRes;
        private int textViewId;
        private CharSequence text = "";
        private Integer textColor;
        /**
         * Without a call to backgroundColor this stays 0, a fully transparent colour, whereas the
         * library paints its own default background colour.
         */
        private int backgroundColor;
        private int gravity = Gravity.BOTTOM;
        private boolean dismissOnInsideTouch = true;
        private boolean dismissOnOutsideTouch = true;
        private boolean modal;
        private boolean animated;
        private boolean focusable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder contentView(int layoutRes, int textViewId) {
            this.layoutRes = layoutRes;
            this.textViewId = textViewId;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            return this;
        }

        public Builder arrowHeight(float arrowHeight) {
            return this;
        }

        public Builder arrowWidth(float arrowWidth) {
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismiss) {
            this.dismissOnInsideTouch = dismiss;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismiss) {
            this.dismissOnOutsideTouch = dismiss;
            return this;
        }

        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder showArrow(boolean showArrow) {
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            return this;
        }

        public Builder focusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public SimpleTooltip build() {
            if (anchorView == null) throw new IllegalArgumentException("Anchor view not specified.");
            return new SimpleTooltip(this);
        }
    }
}
