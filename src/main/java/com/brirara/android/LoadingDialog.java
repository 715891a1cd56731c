/*
 * A non-cancelable, indeterminate progress dialog that stays up for a minimum time. show records
 * when it appeared, and dismiss sleeps for whatever part of the minimum is left before closing.
 * Both do nothing while the activity's root view is not shown. onCreate can fill the dialog with a
 * white background and either a bitmap or an image resource.
 */
package com.brirara.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

public class LoadingDialog extends ProgressDialog {
    private static final String TAG = LoadingDialog.class.getSimpleName();
    private Bitmap backgroundImage;
    private int imageResId;
    /**
     * A value of zero turns off the minimum-duration wait in dismiss.
     */
    private long minDurationMillis;
    private long shownAtMillis;
    private Activity activity;

    private void applyBackground() {
        findViewById(ViewIds.loadingContainer).setBackgroundColor(Color.WHITE);

        ((ImageView) findViewById(ViewIds.loadingImage))
                .setImageBitmap(backgroundImage);
    }

    private LoadingDialog(Activity activity, int minDurationSeconds) {
        super(activity);

        this.minDurationMillis = TimeUnit.SECONDS.toMillis(minDurationSeconds);
        this.activity = activity;
    }

    static LoadingDialog create(Activity activity, int minDurationSeconds) {
        LoadingDialog dialog = new LoadingDialog(activity, minDurationSeconds);

        dialog.setIndeterminate(true);
        dialog.setCancelable(false);

        return dialog;
    }

    @Override
    public void dismiss() {
        if (activity.getWindow().getDecorView().getRootView().isShown()) {
            // For example, with a 3-second minimum, a dialog shown at 10000 ms and dismissed at
            // 11200 ms sleeps 10000 + 3000 - 11200 = 1800 ms. An interrupt cuts the wait short,
            // and the dialog still closes.
            if (minDurationMillis > 0 && shownAtMillis + minDurationMillis > System.currentTimeMillis()) {
                long durationMillis = shownAtMillis + minDurationMillis - System.currentTimeMillis();

                try {
                    TimeUnit.MILLISECONDS.sleep(durationMillis);
                } catch (InterruptedException ex) {
                    Log.d(TAG, "Cannot prolong progress dialog duration", ex);
                }
            }

            super.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(UiResourceIds.layoutDialog);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (backgroundImage != null) {
            applyBackground();
        }

        // The bitmap takes precedence. The resource ID is used only when no bitmap is set, and 0
        // means there is none.
        if (backgroundImage == null && imageResId != 0) {
            findViewById(ViewIds.loadingContainer).setBackgroundColor(Color.WHITE);

            ((ImageView) findViewById(ViewIds.loadingImage))
                    .setImageResource(imageResId);
        }
    }

    @Override
    public void show() {
        if (activity.getWindow().getDecorView().getRootView().isShown()) {
            this.shownAtMillis = System.currentTimeMillis();

            super.show();
        }
    }
}
