/*
 * Builds and shows custom dialogs over an activity: notices, one- and two-button messages, an
 * image popup, movie and booking share cards, a terms sheet and two reward pickers. Every show
 * method first closes a dialog this manager still has on screen, builds a new Dialog from a
 * layout, sets window size, colours and cancel rules, then fills and wires its views. Each one
 * ends by handing the dialog to showWhenActive. Most show methods also store the caller's id and
 * listener, and the buttons report that id back through onPositiveClick or onNegativeClick. The
 * dialog, selectedId, listener and prefs fields are shared by all methods, so a later show call
 * replaces what earlier buttons would read. Share buttons snapshot the card into a bitmap for a
 * share helper, and terms links open a web page through linkifyText and openWebView.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zentenia.amc.base.AmcApp;
import com.zentenia.amc.network.datamodel.RewardsData;
import com.zentenia.amc.ui.webview.WebViewActivity;
import com.zentenia.amc.utils.Logger;
import com.zentenia.amc.utils.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.resources.ColorRes;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringRes;

import app.offers3.RewardsAdapter;
import app.offers3.TicketTypesAdapter;

import app.util.CustomTypefaceSpan;
import app.util.PreferenceStore;

import loader.Loader;

import model.CinemaOption;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The show methods build the Dialog and set view text directly, so they must run on the main
 * thread; only the final show() goes through runOnUiThread.
 */
public class DialogManager {


    private AlertDialog.Builder builder = null;
    private android.app.AlertDialog alertDialog;
    /**
     * The one dialog this manager owns right now. Each show method replaces it, and the handlers
     * read this field when tapped rather than capturing a local, so they act on whatever dialog
     * the field holds at that moment.
     */
    private Dialog dialog;
    /**
     * Caller-supplied id, passed back unchanged to the listener so one listener can tell which
     * dialog answered. showInfo, showTitledInfo and showTapToClose leave this and the listener as
     * they were.
     */
    private int selectedId;
    /**
     * Set by each show method that takes a listener; button handlers read it at tap time through
     * DialogManager.this.listener, not when they are wired.
     */
    private ProgressListener listener;
    /**
     * Created by showNotice, the share, terms and reward methods, and openWebView. shareMovie,
     * shareBookingConfirmation and the reward selection read it, so they depend on one of those
     * methods having run first.
     */
    private PreferenceStore prefs;

    /**
     * The activity is used only for the isDestroyed check here and is not stored; each show method
     * takes its own Activity.
     */
    public DialogManager(Activity activity) {
        if (!activity.isDestroyed()) {
            if (alertDialog != null) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
            }
        }
    }

    /**
     * Shows a cancelable full-window notice whose only control is a close button. The id and
     * listener are stored, but no path in this dialog calls the listener: close, back and touching
     * outside all just dismiss.
     */
    public void showNotice(int id, Activity activity, ProgressListener listener, boolean error,
                           String errorMessage) {

        // A dialog still on screen is closed before it is replaced, so two dialogs from this
        // manager do not stack. A dialog that is not showing is simply overwritten. Every show
        // method below starts the same way.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        this.selectedId = id;
        this.listener = listener;
        prefs = new PreferenceStore(activity);
        // The translucent no-title theme together with the MATCH_PARENT window size below makes
        // the content view cover the whole window over the activity.
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.noticeDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // setNavigationBarColor on the next line only takes effect when the window has
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, ColorRes.navigationBar));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(ColorRes.dialogBackground);
        // Back and touch-outside close the notice without telling the listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        AppCompatTextView error_msg = dialog.findViewById(ResourceIds.noticeMessage);
        AppCompatTextView btn_cancel = dialog.findViewById(ResourceIds.noticeCancel);


        // Both templates take errorMessage as their format argument; only the surrounding text
        // differs between the error and info case.
        if (error) {
            error_msg.setText(activity.getString(StringRes.errorNotice, errorMessage));
        } else {
            error_msg.setText(activity.getString(StringRes.infoNotice, errorMessage));
        }

        // Close only dismisses and does not call the listener.
        btn_cancel.setOnClickListener(v -> onCancelTap(v));
        showWhenActive(activity);
    }

    /**
     * Despite the name, this shows a message with a single action button: the subtitle and cancel
     * button are hidden. Tapping the action dismisses, then reports onPositiveClick with the
     * stored id.
     */
    public void showTwoButtonDialog(int id, Activity activity,
                                    ProgressListener listener, String title, String actionText) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        this.selectedId = id;
        this.listener = listener;
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.messageDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, ColorRes.navigationBar));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Neither back nor the backdrop closes this dialog. Only the action button does, and it
        // reports onPositiveClick.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView dialogCloseView = dialog.findViewById(ResourceIds.dialogSubtitle);
        TextView dialog_error_message = dialog.findViewById(ResourceIds.dialogMessage);
        TextView btn_action = dialog.findViewById(ResourceIds.actionButton);
        TextView btn_cancel = dialog.findViewById(ResourceIds.cancelButton);

        RelativeLayout outsideArea = dialog.findViewById(ResourceIds.outsideArea);
        // An empty click handler makes the backdrop consume taps, so tapping around the card does
        // nothing.
        outsideArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        dialogCloseView.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.GONE);

        // The title goes into the message slot, because the subtitle slot is hidden above.
        dialog_error_message.setText(title);
        btn_action.setText(actionText);
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so a listener that opens another dialog
                // through this manager finds the old one already closed.
                dialog.dismiss();
                DialogManager.this.listener.onPositiveClick(selectedId);
            }
        });

        showWhenActive(activity);
    }

    /**
     * Shows a message with confirm and cancel buttons, both labelled by the caller; the subtitle
     * is hidden. Confirm reports onPositiveClick and cancel reports onNegativeClick, each after
     * dismissing. Back and backdrop taps also close it but report nothing, so a listener cannot
     * count on one of its two callbacks running.
     */
    public void showThreeButtonDialog(int id, Activity activity,
                                      ProgressListener listener, String title, String okText, String cancelText) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        this.selectedId = id;
        this.listener = listener;
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.messageDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, ColorRes.navigationBar));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(ColorRes.dialogBackground);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        TextView dialogCloseView = dialog.findViewById(ResourceIds.dialogSubtitle);
        TextView dialog_error_message = dialog.findViewById(ResourceIds.dialogMessage);
        TextView btn_action = dialog.findViewById(ResourceIds.actionButton);
        TextView btn_cancel = dialog.findViewById(ResourceIds.cancelButton);

        RelativeLayout outsideArea = dialog.findViewById(ResourceIds.outsideArea);
        // Unlike the single-button variants, a backdrop tap here closes the dialog, silently.
        outsideArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogCloseView.setVisibility(View.GONE);

        dialog_error_message.setText(title);
        btn_action.setText(okText);
        btn_cancel.setText(cancelText);
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DialogManager.this.listener.onPositiveClick(selectedId);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DialogManager.this.listener.onNegativeClick(selectedId);
            }
        });

        showWhenActive(activity);
    }

    /**
     * Shows a remote image with an optional primary button and an optional secondary button in a
     * window that cannot be cancelled. If showPrimary and showSecondary are both false, no button
     * is visible and neither back nor touch-outside works, so only dismissDialog, dismissQuietly
     * or another show call removes it.
     */
    public void showImageDialog(int id, Activity activity, String imageURL, boolean showPrimary,
                                String secondaryMessage, boolean showSecondary,
                                ProgressListener listener) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        this.selectedId = id;
        this.listener = listener;
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.imageDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // requireNonNull throws NullPointerException at once if the dialog has no window; the
        // following lines reuse the same window.
        Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, ColorRes.navigationBar));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(ColorRes.dialogBackground);

        ProgressBar progressBar = dialog.findViewById(ResourceIds.imageProgress);
        AppCompatButton btn_ok = dialog.findViewById(ResourceIds.okButton);
        AppCompatButton btn_cancel = dialog.findViewById(ResourceIds.secondaryButton);
        AppCompatImageView popup_image = dialog.findViewById(ResourceIds.popupImage);
        View view_separate = dialog.findViewById(ResourceIds.buttonSeparator);
        LinearLayout ll_container = dialog.findViewById(ResourceIds.popupContainer);


        RelativeLayout outsideArea = dialog.findViewById(ResourceIds.outsideArea);
        outsideArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The label is set even when showSecondary later hides the button.
        btn_cancel.setText(secondaryMessage);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DialogManager.this.listener.onPositiveClick(selectedId);
            }
        });

        // The secondary button reports onNegativeClick but leaves the dialog open. The listener has to
        // dismiss it.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.this.listener.onNegativeClick(selectedId);
            }
        });

        // Loading is asynchronous, so the dialog can be visible before either callback hides the
        // spinner. Both outcomes hide it, and a failed load is not reported to the listener.
        Picasso.get().load(imageURL).into(popup_image, new Callback() {
            @Override
            public void onError(Exception e) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }
        });


        // With showPrimary true the container keeps the background from the layout. Without the
        // primary button it is switched to popupContainerBackground.
        if (showPrimary) {
            btn_ok.setVisibility(View.VISIBLE);
        } else {
            btn_ok.setVisibility(View.GONE);
            ll_container.setBackground(ContextCompat.getDrawable(activity, DrawableRes.popupContainerBackground));
        }

        // The separator is shown and hidden together with the secondary button.
        if (showSecondary) {
            view_separate.setVisibility(View.VISIBLE);
            btn_cancel.setVisibility(View.VISIBLE);
        } else {
            view_separate.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.GONE);
        }

        showWhenActive(activity);
    }

    /**
     * The most general message dialog: the caller sets the subtitle, the message and both button
     * labels. isCancellable governs back, touch-outside and backdrop taps alike. Both buttons
     * dismiss before reporting, while cancel-style exits report nothing.
     */
    public void showConfigurableDialog(int id, Activity activity, ProgressListener listener,
                                       String mainMessage, String positiveButton, String negativeButton,
                                       String subTitle, boolean isCancellable) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        this.selectedId = id;
        this.listener = listener;
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.messageDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, ColorRes.navigationBar));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(ColorRes.dialogBackground);
        dialog.setCanceledOnTouchOutside(isCancellable);
        dialog.setCancelable(isCancellable);

        TextView dialogCloseView = dialog.findViewById(ResourceIds.dialogSubtitle);
        TextView dialog_error_message = dialog.findViewById(ResourceIds.dialogMessage);
        TextView btn_action = dialog.findViewById(ResourceIds.actionButton);
        TextView btn_cancel = dialog.findViewById(ResourceIds.cancelButton);

        RelativeLayout outsideArea = dialog.findViewById(ResourceIds.outsideArea);
        LinearLayout mainDialogHolder = dialog.findViewById(ResourceIds.dialogHolder);
        outsideArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured parameter is checked at tap time and matches the cancel flags set
                // above.
                if (isCancellable) {
                    dialog.dismiss();
                }
            }
        });

        // A click handler makes the card clickable, so taps on the card stop there and are not
        // passed on to an enclosing clickable view such as the backdrop.
        mainDialogHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        dialogCloseView.setText(subTitle);
        dialog_error_message.setText(mainMessage);
        btn_action.setText(positiveButton);
        btn_cancel.setText(negativeButton);

        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DialogManager.this.listener.onPositiveClick(selectedId);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DialogManager.this.listener.onNegativeClick(selectedId);
            }
        });

        showWhenActive(activity);
    }

    /**
     * A single-button alert like showTwoButtonDialog, except that back closes it without calling
     * the listener. Backdrop taps on outsideArea still do nothing because of the empty handler.
     */
    public void showDismissableAlert(int id, Activity activity, ProgressListener listener, String title, String okText) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        this.selectedId = id;
        this.listener = listener;
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.messageDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, ColorRes.navigationBar));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        TextView dialogCloseView = dialog.findViewById(ResourceIds.dialogSubtitle);
        TextView dialog_error_message = dialog.findViewById(ResourceIds.dialogMessage);
        TextView btn_action = dialog.findViewById(ResourceIds.actionButton);
        TextView btn_cancel = dialog.findViewById(ResourceIds.cancelButton);

        RelativeLayout outsideArea = dialog.findViewById(ResourceIds.outsideArea);
        outsideArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        dialogCloseView.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.GONE);

        dialog_error_message.setText(title);
        btn_action.setText(okText);
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DialogManager.this.listener.onPositiveClick(selectedId);
            }
        });

        showWhenActive(activity);
    }

    /**
     * A single-button alert that ignores back and touch-outside. The action button, which
     * dismisses and reports onPositiveClick, is the only way out from the UI.
     */
    public void showLockedAlert(int id, Activity activity, ProgressListener listener, String title,
                                String actionText) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        this.selectedId = id;
        this.listener = listener;
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.messageDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, ColorRes.navigationBar));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView dialogCloseView = dialog.findViewById(ResourceIds.dialogSubtitle);
        TextView dialog_error_message = dialog.findViewById(ResourceIds.dialogMessage);
        TextView btn_action = dialog.findViewById(ResourceIds.actionButton);
        TextView btn_cancel = dialog.findViewById(ResourceIds.cancelButton);

        RelativeLayout outsideArea = dialog.findViewById(ResourceIds.outsideArea);
        outsideArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        dialogCloseView.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.GONE);

        dialog_error_message.setText(title);
        btn_action.setText(actionText);
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DialogManager.this.listener.onPositiveClick(selectedId);
            }
        });

        showWhenActive(activity);
    }

    /**
     * A plain informational message with no id or listener: the action button, back, touch-outside
     * and backdrop taps all just dismiss. The action button keeps the label from the layout, since
     * none is set here.
     */
    public void showInfo(Activity activity, String title) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.messageDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, ColorRes.navigationBar));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(ColorRes.dialogBackground);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        TextView dialogCloseView = dialog.findViewById(ResourceIds.dialogSubtitle);
        TextView dialog_error_message = dialog.findViewById(ResourceIds.dialogMessage);
        TextView btn_action = dialog.findViewById(ResourceIds.actionButton);
        TextView btn_cancel = dialog.findViewById(ResourceIds.cancelButton);

        RelativeLayout outsideArea = dialog.findViewById(ResourceIds.outsideArea);
        outsideArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogCloseView.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.GONE);

        dialog_error_message.setText(title);
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        showWhenActive(activity);
    }

    /**
     * Works like showInfo, but fills both text slots and leaves the action label from the layout.
     */
    public void showTitledInfo(Activity activity, String subTitle, String info) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.messageDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, ColorRes.navigationBar));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(ColorRes.dialogBackground);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // This view is the subtitle slot and receives subTitle; info goes into the message slot on
        // the next line.
        TextView dialog_error_message = dialog.findViewById(ResourceIds.dialogSubtitle);
        TextView info_message = dialog.findViewById(ResourceIds.dialogMessage);
        TextView btn_action = dialog.findViewById(ResourceIds.actionButton);
        TextView btn_cancel = dialog.findViewById(ResourceIds.cancelButton);

        RelativeLayout outsideArea = dialog.findViewById(ResourceIds.outsideArea);
        outsideArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog_error_message.setText(subTitle);
        btn_cancel.setVisibility(View.GONE);
        info_message.setText(info);

        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        showWhenActive(activity);
    }

    /**
     * A single-button notice with a subtitle. dialogCancellable decides whether back,
     * touch-outside and backdrop taps may close it. The action dismisses and reports
     * onPositiveClick; every other exit reports nothing.
     */
    public void showOptionalCancelNotice(int id, Activity activity, ProgressListener listener,
                                         String title, String subTitle, String actionText,
                                         boolean dialogCancellable) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        this.selectedId = id;
        this.listener = listener;
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.messageDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, ColorRes.navigationBar));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(ColorRes.dialogBackground);
        dialog.setCanceledOnTouchOutside(dialogCancellable);
        dialog.setCancelable(dialogCancellable);

        TextView dialogCloseView = dialog.findViewById(ResourceIds.dialogSubtitle);
        TextView dialog_error_message = dialog.findViewById(ResourceIds.dialogMessage);
        TextView btn_action = dialog.findViewById(ResourceIds.actionButton);
        TextView btn_cancel = dialog.findViewById(ResourceIds.cancelButton);

        RelativeLayout outsideArea = dialog.findViewById(ResourceIds.outsideArea);
        outsideArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogCancellable) {
                    dialog.dismiss();
                }
            }
        });

        dialogCloseView.setText(subTitle);
        btn_cancel.setVisibility(View.GONE);
        dialog_error_message.setText(title);
        btn_action.setText(actionText);

        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DialogManager.this.listener.onPositiveClick(selectedId);
            }
        });

        showWhenActive(activity);
    }

    /**
     * Builds a movie share card: poster, title, share action and, when message is non-empty, a
     * labelled message block. message must not be null, because isEmpty is called on it. The share
     * action dismisses, snapshots the card and passes it to shareMovie.
     */
    public void showShareDialog(int id, Activity activity, ProgressListener listener,
                                String imageURL, String movieTitle, String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        this.selectedId = id;
        this.listener = listener;
        // Set here because shareMovie reads the share URLs and show date from prefs after this
        // dialog is gone.
        prefs = new PreferenceStore(activity);
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.shareDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, ColorRes.navigationBar));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(ColorRes.dialogBackground);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        AppCompatImageButton bt_image = dialog.findViewById(ResourceIds.shareClose);
        AppCompatImageView sb_icon = dialog.findViewById(ResourceIds.shareImage);
        AppCompatTextView subscribe_message = dialog.findViewById(ResourceIds.shareAction);
        TextView movie_title = dialog.findViewById(ResourceIds.shareTitle);
        AppCompatTextView cinema_name_information = dialog.findViewById(ResourceIds.shareDetails);
        ConstraintLayout downloadConstraintLayout = dialog.findViewById(ResourceIds.shareContent);

        // A null or empty URL, or one containing "no-image", loads the bundled placeholder
        // directly. Any other URL shows the placeholder while the remote poster loads.
        if (imageURL == null || imageURL.isEmpty() || imageURL.contains("no-image")) {
            Picasso.get().load(DrawableRes.placeholderImage).into(sb_icon);
        } else {
            Picasso.get().load(imageURL).placeholder(DrawableRes.placeholderImage).into(sb_icon);
        }

        movie_title.setText(movieTitle);
        subscribe_message.setText(StringRes.shareMovie);

        // The font is read from the assets folder on every call, and createFromAsset throws if the
        // asset file is missing.
        Typeface myFont = Typeface.createFromAsset(activity.getAssets(), "gordita_bold.otf");

        if (!message.isEmpty()) {
            // The span starts at the label's length, which is the newline, so only the message
            // after the label is bold. For a 7-character label and message "Hi" the text is 10
            // characters long, and the span covers indexes 7 to 10.
            String messageTitle = activity.getString(StringRes.shareMessageLabel) + "\n" + message;
            SpannableString spannableString = new SpannableString(messageTitle);
            SpannableStringBuilder booking_datetime = new SpannableStringBuilder();
            CustomTypefaceSpan boldHindi = new CustomTypefaceSpan("", myFont);
            spannableString.setSpan(boldHindi, activity.getString(StringRes.shareMessageLabel).length(), messageTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            booking_datetime.append(spannableString);

            // The details view is made visible only in this branch; with an empty message it keeps
            // the visibility from the layout.
            cinema_name_information.setVisibility(View.VISIBLE);
            cinema_name_information.setText(booking_datetime, TextView.BufferType.SPANNABLE);
        }

        // The close button only dismisses and never calls the listener.
        bt_image.setOnClickListener(v -> onPhotoTap(v));

        // downloadConstraintLayout is the view drawn into the shared bitmap, so whatever it
        // contains at tap time is what gets shared.
        subscribe_message.setOnClickListener(v -> shareMovie(downloadConstraintLayout, activity, movieTitle, v));

        showWhenActive(activity);
    }

    /**
     * Fills the same share card layout with a booking: the two CinemaOption pairs and the cinema
     * name each get a labelled block, shown only when non-empty. messageX, messageY, their labels
     * and cinemaName must be non-null, since isEmpty is called on them. The share action passes
     * all three to shareBookingConfirmation.
     */
    public void showBookingDialog(int id, Activity activity, ProgressListener listener,
                                  String imageURL, String movieTitle, CinemaOption messageX,
                                  CinemaOption messageY, String cinemaName) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        this.selectedId = id;
        this.listener = listener;
        prefs = new PreferenceStore(activity);
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.shareDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, ColorRes.navigationBar));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(ColorRes.dialogBackground);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        AppCompatImageButton bt_image = dialog.findViewById(ResourceIds.shareClose);
        AppCompatImageView sb_icon = dialog.findViewById(ResourceIds.shareImage);
        AppCompatTextView subscribe_message = dialog.findViewById(ResourceIds.shareAction);
        TextView movie_title = dialog.findViewById(ResourceIds.shareTitle);
        View bottomLine = dialog.findViewById(ResourceIds.shareDivider);
        AppCompatTextView cinema_name_information = dialog.findViewById(ResourceIds.shareDetails);
        AppCompatTextView seat_information = dialog.findViewById(ResourceIds.shareSeats);
        AppCompatTextView cinema_name = dialog.findViewById(ResourceIds.shareCinema);
        ConstraintLayout downloadConstraintLayout = dialog.findViewById(ResourceIds.shareContent);

        if (imageURL == null || imageURL.isEmpty() || imageURL.contains("no-image")) {
            Picasso.get().load(DrawableRes.placeholderImage).into(sb_icon);
        } else {
            Picasso.get().load(imageURL).placeholder(DrawableRes.placeholderImage).into(sb_icon);
        }

        // The divider is shown for bookings; showShareDialog leaves it as the layout has it.
        bottomLine.setVisibility(View.VISIBLE);
        movie_title.setText(movieTitle);
        subscribe_message.setText(StringRes.shareBooking);

        Typeface myFont = Typeface.createFromAsset(activity.getAssets(), "gordita_bold.otf");

        //BOOKING BLOCK
        if (!messageX.getLabel().isEmpty()) {
            // The text reads label, newline, then X label, separator and X value. Bold starts at
            // the bookingLabel length, which is the newline, so only the detail line is bold; with
            // a 7-character label the span starts at index 7.
            String messageTitle = activity.getString(StringRes.bookingLabel) + "\n" + messageX.getLabel() + " " + activity.getString(StringRes.labelSeparator) + " " + messageX.getValue();
            SpannableString spannableString = new SpannableString(messageTitle);
            SpannableStringBuilder booking_datetime = new SpannableStringBuilder();
            CustomTypefaceSpan boldHindi = new CustomTypefaceSpan("", myFont);
            spannableString.setSpan(boldHindi, activity.getString(StringRes.bookingLabel).length(), messageTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            booking_datetime.append(spannableString);

            cinema_name_information.setVisibility(View.VISIBLE);
            cinema_name_information.setText(booking_datetime, TextView.BufferType.SPANNABLE);
        }

        //SEAT BLOCK
        if (!messageY.getLabel().isEmpty()) {
            // Built like the booking line, but a word goes before the seat value: for lang "ar-SA"
            // it is the Arabic word, otherwise " Seat ". With Y label "Hall 2", value "F7" and a
            // non-Arabic language, the detail line reads Hall 2, separator, "Seat F7".
            String messageTitle;
            if (prefs.getValue("lang").equals("ar-SA")) {
                messageTitle = activity.getString(StringRes.seatLabel) + "\n" + messageY.getLabel() + " " + activity.getString(StringRes.labelSeparator) + " مقعد " + messageY.getValue();
            } else {
                messageTitle = activity.getString(StringRes.seatLabel) + "\n" + messageY.getLabel() + " " + activity.getString(StringRes.labelSeparator) + " Seat " + messageY.getValue();
            }
            SpannableString spannableString = new SpannableString(messageTitle);
            SpannableStringBuilder booking_hall_seat = new SpannableStringBuilder();
            CustomTypefaceSpan boldHindi = new CustomTypefaceSpan("", myFont);
            spannableString.setSpan(boldHindi, activity.getString(StringRes.seatLabel).length(), messageTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            booking_hall_seat.append(spannableString);

            seat_information.setVisibility(View.VISIBLE);
            seat_information.setText(booking_hall_seat, TextView.BufferType.SPANNABLE);
        }

        //CINEMA NAME BLOCK
        if (!cinemaName.isEmpty()) {
            // This block has only the label and the name; bold again starts at the label's length.
            String messageTitle = activity.getString(StringRes.cinemaLabel) + "\n" + cinemaName;
            SpannableString spannableString = new SpannableString(messageTitle);
            SpannableStringBuilder cinema_name_block = new SpannableStringBuilder();
            CustomTypefaceSpan boldHindi = new CustomTypefaceSpan("", myFont);
            spannableString.setSpan(boldHindi, activity.getString(StringRes.cinemaLabel).length(), messageTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cinema_name_block.append(spannableString);

            cinema_name.setVisibility(View.VISIBLE);
            cinema_name.setText(cinema_name_block, TextView.BufferType.SPANNABLE);
        }

        bt_image.setOnClickListener(v -> onInfoTap(v));

        // messageX, messageY and cinemaName are captured now, so the shared values are the ones
        // passed to this call.
        subscribe_message.setOnClickListener(v -> shareBookingConfirmation(downloadConstraintLayout, activity, movieTitle, messageX, messageY, cinemaName, v));

        showWhenActive(activity);
    }

    /**
     * A terms sheet with an optional match title, an ID requirements paragraph and a code of
     * conduct paragraph, each containing a link that opens a web page. It cannot be cancelled.
     * Unlike the message dialogs it uses the default Dialog theme and a WRAP_CONTENT height.
     */
    public void showTermsDialog(int id, String matchTitle, Activity activity, ProgressListener listener, boolean isBooked) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        this.selectedId = id;
        this.listener = listener;
        prefs = new PreferenceStore(activity);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.termsDialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, ColorRes.navigationBar));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(ColorRes.dialogBackground);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView textPrimaryMessage = dialog.findViewById(ResourceIds.termsTitle);
        TextView textIdMessage = dialog.findViewById(ResourceIds.termsIdMessage);
        TextView textSecondaryMessage = dialog.findViewById(ResourceIds.termsConductMessage);
        RelativeLayout bt_Accept = dialog.findViewById(ResourceIds.confirmButton);
        RelativeLayout bt_Decline = dialog.findViewById(ResourceIds.declineButton);
        RelativeLayout bt_optional = dialog.findViewById(ResourceIds.optionalButton);

        // matchTitle must be non-null. An empty one hides the title view; otherwise the trimmed
        // title is shown.
        if (!matchTitle.isEmpty()) {
            textPrimaryMessage.setVisibility(View.VISIBLE);
            textPrimaryMessage.setText(matchTitle.trim());
        } else {
            textPrimaryMessage.setVisibility(View.GONE);
        }

        String idMessage;
        String acceptString = activity.getString(StringRes.conductLinkText);
        String idMessageSpan;
        // In ar-SA the link text comes before the intro, and both follow the prefix on one line.
        // In other languages the intro and the link are split across two lines, with the link
        // last.
        if (prefs.getValue("lang").equals("ar-SA")) {
            idMessage = activity.getString(StringRes.idRequirementsLink) + " " + activity.getString(StringRes.idRequirementsIntro);
            idMessageSpan = activity.getString(StringRes.termsPrefix) + " " + idMessage;
        } else {
            idMessage = activity.getString(StringRes.idRequirementsLink);
            idMessageSpan = activity.getString(StringRes.termsPrefix) + " " + activity.getString(StringRes.idRequirementsIntro) + "\n" + idMessage;
        }
        // The conduct link text is the last part of this string, which the tail arithmetic below
        // relies on.
        String codeOfConduct = activity.getString(StringRes.termsPrefix) + " " + activity.getString(StringRes.conductIntro) + " " + activity.getString(StringRes.conductLinkText);
        String idSpan = idMessageSpan.trim();
        String codeOfConductSpan = codeOfConduct.trim();
        String textIDTermsString = idMessage.trim();
        // All offsets are measured on the trimmed strings, so leading or trailing whitespace in
        // the resources is not counted.
        int idLength = idSpan.length();
        int conductLength = codeOfConductSpan.length();
        int rulesLength = textIDTermsString.length();
        int upperLength = activity.getString(StringRes.termsPrefix).length();
        int acceptLength = acceptString.length();

        if (prefs.getValue("lang").equals("ar-SA")) {
            // The span runs from just after the prefix and its space to upperLength + rulesLength
            // + 1, which is the end of idSpan, so it covers the link and the intro. With a
            // 3-character prefix, 5-character link and 4-character intro, idMessage is 10 long,
            // idSpan is 14, and the span is 4 to 14.
            linkifyText(activity, textIdMessage, upperLength + rulesLength + 1, upperLength + 1, idSpan, textIDTermsString, "idrequirements?view=mobview");
        } else {
            // The link is the tail of idSpan, so the span is its last rulesLength characters. With
            // prefix "A", intro "B C" and link "ID rules", idSpan is "A B C\nID rules" (14
            // characters), which gives the span 6 to 14.
            linkifyText(activity, textIdMessage, idLength, idLength - rulesLength, idSpan, textIDTermsString, "idrequirements?view=mobview");
        }
        // The same tail rule applies: the last acceptLength characters are the link. The web page
        // title comes from codeOfConductTitle, whereas the ID link uses its own link text as the
        // title.
        linkifyText(activity, textSecondaryMessage, conductLength, conductLength - acceptLength, codeOfConductSpan, activity.getString(StringRes.codeOfConductTitle), "codeofconduct?view=mobview");

        bt_Accept.setOnClickListener(v -> onTermsTap(v));

        // Decline reports onNegativeClick without dismissing, so the dialog stays until the listener
        // closes it. Accept dismisses first, then reports onPositiveClick.
        bt_Decline.setOnClickListener(v -> onSecondaryTap(v));

        // The optional button takes space only when isBooked is true.
        if (isBooked) {
            bt_optional.setVisibility(View.VISIBLE);
        } else {
            bt_optional.setVisibility(View.GONE);
        }

        showWhenActive(activity);
    }

    /**
     * Shows a list of reward items for a cinema through RewardsAdapter, in a window that cannot be
     * cancelled. The title joins the prefix, a space, cinemaName and the suffix, with no space
     * before the suffix.
     */
    public void showListDialog(int id, Activity activity, String cinemaName,
                               ArrayList<RewardsData.RewardsFnbList> availTicketTypes,
                               ProgressListener listener) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        this.selectedId = id;
        this.listener = listener;
        prefs = new PreferenceStore(activity);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.rewardsListDialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, ColorRes.navigationBar));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(ColorRes.dialogBackground);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView rewards_title = dialog.findViewById(ResourceIds.rewardsTitle);
        RecyclerView mRecyclerView = dialog.findViewById(ResourceIds.rewardsList);
        RelativeLayout bt_confirm = dialog.findViewById(ResourceIds.confirmButton);

        rewards_title.setText(activity.getString(StringRes.rewardsTitlePrefix) + " " + cinemaName + activity.getString(StringRes.rewardsTitleSuffix));
        // The cast requires an AppCompatActivity; any other Activity throws ClassCastException
        // here.
        mRecyclerView.setAdapter(new RewardsAdapter((AppCompatActivity) activity, mRecyclerView.getContext(), availTicketTypes));

        // Confirm dismisses, then reports onPositiveClick. It is the only exit, since the dialog is not
        // cancelable.
        bt_confirm.setOnClickListener(v -> onPrimaryDismiss(v));

        showWhenActive(activity);
    }

    /**
     * Shows a single-choice picker for reward ticket types, in a window that cannot be cancelled.
     * Each selection is written to prefs under "rewardsID" at once, before Confirm is tapped.
     */
    public void showRewardsDialog(int id, Activity activity, String cinemaName,
                                  ArrayList<RewardsData.RewardsTicketTypes> availTicketTypes,
                                  ProgressListener listener) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        this.selectedId = id;
        this.listener = listener;
        prefs = new PreferenceStore(activity);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.ticketTypesDialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, ColorRes.navigationBar));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(ColorRes.dialogBackground);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        final RecyclerView mRecyclerView = dialog.findViewById(ResourceIds.ticketTypesList);
        final TextView rewards_title = dialog.findViewById(ResourceIds.rewardsTitle);
        final RelativeLayout bt_confirm = dialog.findViewById(ResourceIds.confirmButton);
        final RelativeLayout bt_cancel = dialog.findViewById(ResourceIds.declineButton);

        // The title matches showListDialog's, followed by a blank line and the selection hint.
        rewards_title.setText(activity.getString(StringRes.rewardsTitlePrefix) + " " + cinemaName + activity.getString(StringRes.rewardsTitleSuffix) + "\n\n" + activity.getString(StringRes.rewardsSelectHint));
        // The same AppCompatActivity cast applies. Selection flags are set on the items of
        // availTicketTypes, and rows are then refreshed by index, so position must index that same
        // list.
        mRecyclerView.setAdapter(new TicketTypesAdapter((AppCompatActivity) activity, mRecyclerView.getContext(), availTicketTypes, new TicketTypesAdapter.OnTicketClickListener() {
            @Override
            public void onTicketSelected(int position, String rewardID, String displayText, String offerExpiry) {
                // Every item is cleared and its row refreshed, then only the chosen one is marked
                // and refreshed, so at most one item stays selected. With three items and position
                // 1, rows 0, 1 and 2 are cleared and notified, then row 1 is selected and notified
                // again.
                if (mRecyclerView.getAdapter() != null) {
                    for (int i = 0; i < availTicketTypes.size(); i++) {
                        availTicketTypes.get(i).setSelected(false);
                        mRecyclerView.getAdapter().notifyItemChanged(i);
                    }
                    availTicketTypes.get(position).setSelected(true);
                    mRecyclerView.getAdapter().notifyItemChanged(position);
                }
                // This runs even when the adapter check fails, so the id is stored on every
                // selection, and the latest tap overwrites the previous id.
                prefs.put("rewardsID", rewardID);
                Logger.logInfo("Rewards List", "id => " + rewardID + " displayText => " + displayText + " expiry => " + offerExpiry);
            }
        }));

        // Confirm reports onPositiveClick without dismissing, so the listener closes the dialog. Cancel
        // dismisses and reports onNegativeClick.
        bt_confirm.setOnClickListener(v -> onPrimaryTap(v));

        bt_cancel.setOnClickListener(v -> onSecondaryDismiss(v));

        showWhenActive(activity);
    }

    /**
     * A minimal cancelable dialog whose close button, back key and touch-outside all just dismiss;
     * no id or listener is involved.
     */
    public void showTapToClose(Activity activity) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.closeDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, ColorRes.navigationBar));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(ColorRes.dialogBackground);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        final TextView btn_cancel = dialog.findViewById(ResourceIds.closeButton);

        btn_cancel.setOnClickListener(v -> onCloseTap(v));

        showWhenActive(activity);
    }

    /**
     * Posts show() to the UI thread, and runOnUiThread runs the task at once when already on it.
     * isFinishing is checked when the task runs, so a finishing activity skips show(), but the
     * field still holds the unshown dialog. The task reads the dialog field at run time, not the
     * dialog the caller built.
     */
    private void showWhenActive(Activity activity) {
        Runnable someTask = new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
        };
        activity.runOnUiThread(someTask);
    }

    /**
     * Draw a view into a Bitmap
     *
     * @param view View object to capture into Bitmap
     * @return Bitmap from the provided view
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = null;
        // createBitmap throws IllegalArgumentException for zero width or height, so the view must
        // already have been laid out. ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1500 view
        // needs about 6.5 MB.
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw renders the view and all its children onto the bitmap through the canvas.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Reports without dismissing; used by the rewards picker's Confirm button, so the listener
     * must close the dialog.
     */
    private void onPrimaryTap(View v) {
        listener.onPositiveClick(selectedId);
    }

    /**
     * Reports without dismissing; used by the terms Decline button.
     */
    private void onSecondaryTap(View v) {
        listener.onNegativeClick(selectedId);
    }

    /**
     * Terms Accept: the dialog is closed before the listener runs.
     */
    private void onTermsTap(View v) {
        dialog.dismiss();
        listener.onPositiveClick(selectedId);
    }

    /**
     * Close button of showNotice; it reports nothing.
     */
    private void onCancelTap(View v) {
        dialog.dismiss();
    }

    /**
     * Close button of showTapToClose; it reports nothing.
     */
    private void onCloseTap(View v) {
        dialog.dismiss();
    }

    /**
     * Confirm of the reward list, which cannot be cancelled, so this is its only exit.
     */
    private void onPrimaryDismiss(View v) {
        dialog.dismiss();
        listener.onPositiveClick(selectedId);
    }

    /**
     * Cancel of the ticket type picker; the id stored in prefs by a selection stays there.
     */
    private void onSecondaryDismiss(View v) {
        dialog.dismiss();
        listener.onNegativeClick(selectedId);
    }

    /**
     * Close button of the movie share card; it reports nothing.
     */
    private void onPhotoTap(View v) {
        dialog.dismiss();
    }

    /**
     * Close button of the booking share card; it reports nothing.
     */
    private void onInfoTap(View v) {
        dialog.dismiss();
    }

    /**
     * Share Booking confirmation
     *
     * @param layout    View object from viewContainer
     * @param activity  Current Activity from which the function is called
     * @param title     Movie title to be displayed
     * @param messageX  Key-Value pair to be displayed
     * @param messageY  Key-Value pair to be displayed
     * @param charValue Cinema name to be displayed
     * @param v         View object
     */
    private void shareBookingConfirmation(ConstraintLayout layout, Activity activity, String title,
                                          CinemaOption messageX, CinemaOption messageY,
                                          String charValue, View v) {
        dialog.dismiss();
        // The card is drawn into the bitmap after dismiss, so the snapshot is taken from the
        // card's own view tree.
        Bitmap bitmap = captureView(layout);
        Loader.instance.show(activity);
        // shareContent receives six entries in this fixed order: title, X label, X value, Y label,
        // Y value, cinema name.
        ArrayList<String> value = new ArrayList<>();
        value.add(title);
        value.add(messageX.getLabel());
        value.add(messageX.getValue());
        value.add(messageY.getLabel());
        value.add(messageY.getValue());
        value.add(charValue);
        // Passes the SHARE_URL_VIA_SEAT_MAP and SHARE_FALLBACK_URL values from prefs, which
        // showBookingDialog created, along with the "ShareBookingConfirmation" tag.
        new Utils().shareContent(activity, prefs.getValue("SHARE_URL_VIA_SEAT_MAP"),
                prefs.getValue("SHARE_FALLBACK_URL"), bitmap, "ShareBookingConfirmation", value);
    }

    /**
     * Share movie
     *
     * @param layout   View object from viewContainer
     * @param activity Current Activity from which the function is called
     * @param value    Movie title to be shared
     * @param v        View object
     */
    private void shareMovie(ConstraintLayout layout, Activity activity, String value, View v) {
        dialog.dismiss();
        Bitmap bitmap = captureView(layout);
        Loader.instance.show(activity);
        // Two entries: the movie title, then the stored SHARE_SHOWDATE_FOR_TEXT value, which is
        // whatever prefs held under that key at tap time.
        ArrayList<String> sValue = new ArrayList<>();
        sValue.add(value);
        sValue.add(prefs.getValue("SHARE_SHOWDATE_FOR_TEXT"));
        // Passes the movie URL and fallback URL values from prefs, tagged "ShareMovie".
        new Utils().shareContent(activity, prefs.getValue("SHARE_URL_VIA_MOVIE"),
                prefs.getValue("SHARE_FALLBACK_URL"), bitmap, "ShareMovie", sValue);
    }

    /**
     * Click handler for link
     */
    public void linkifyText(final Activity mActivity, TextView view, int endIndex, int startIndex,
                            String updatedMessage, String labelToPress, String linkToOpen) {
        // BufferType.SPANNABLE makes getText return a Spannable, which the cast below needs; with
        // a plain buffer that cast would fail.
        view.setText(updatedMessage, TextView.BufferType.SPANNABLE);
        // A transparent highlight stops the tapped link from being painted with a selection
        // colour.
        view.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod routes touches to ClickableSpans; without it the span would be drawn
        // but would never receive onClick.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable spans = (Spannable) view.getText();
        ClickableSpan noticeClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openWebView(labelToPress, linkToOpen, mActivity);
            }

            //set color to textView
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Each time the span is redrawn it is painted in the link colour with an
                // underline.
                ds.setColor(mActivity.getResources().getColor(ColorRes.link));
                ds.setUnderlineText(true);
            }
        };
        // Note the parameter order: endIndex comes before startIndex. setSpan throws
        // IndexOutOfBoundsException if start is after end or either index lies outside the text.
        spans.setSpan(noticeClick, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Opens WebViewActivity with the given title and Utils.staticUrl followed by the relative
     * path, for example staticUrl plus "codeofconduct?view=mobview". Nothing happens when
     * getFnbDao() returns null. It also replaces the shared prefs field with a store for
     * mActivity.
     */
    private void openWebView(String title, String url, Activity mActivity) {
        prefs = new PreferenceStore(mActivity);
        if (AmcApp.AmcAppCompanion.getFnbDao() != null) {
            String uRL = Utils.staticUrl +
                    url;
            Intent webView = new Intent(mActivity, WebViewActivity.class);
            webView.putExtra("title", title);
            webView.putExtra("url", uRL);
            mActivity.startActivity(webView);
        }
    }

    /**
     * Closes the current dialog and drops the reference. A dialog that is not showing is left in
     * the field.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Closes the current dialog but keeps the reference, unlike dismissDialog; the next show call
     * replaces it.
     */
    public void dismissQuietly() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
