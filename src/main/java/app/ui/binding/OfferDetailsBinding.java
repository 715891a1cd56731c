/*
 * Binds the views of the LayoutIds.offerDetails resource without data binding: inflate creates the
 * view tree and bind looks up each required child by id, failing fast with the resource name of
 * the first one absent. Every looked-up view lands in a final public field, while the root stays
 * private behind getRoot. inflate always ends in bind, and bind alone calls the private
 * constructor. bind can also be used by itself on a tree inflated elsewhere, as long as its root
 * is a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class OfferDetailsBinding {

    /**
     * Kept private and exposed only through getRoot; it is the exact view bind received.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatImageButton buttonBack;

    @NonNull
    public final AppCompatImageButton buttonClose;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final LinearLayout layoutShare;

    @NonNull
    public final RelativeLayout layoutFirst;

    @NonNull
    public final RelativeLayout layoutSecond;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final AppCompatTextView textOne;

    @NonNull
    public final AppCompatTextView textTwo;

    @NonNull
    public final AppCompatTextView textThree;

    @NonNull
    public final AppCompatTextView textFour;

    @NonNull
    public final AppCompatTextView textFive;

    @NonNull
    public final AppCompatTextView textSix;

    @NonNull
    public final View viewTop;

    @NonNull
    public final View viewBottom;

    /**
     * Only bind calls this, after every lookup has succeeded, so no argument is null here; the
     * constraintLayout parameter is stored as contentLayout.
     */
    private OfferDetailsBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageButton buttonBack, @NonNull AppCompatImageButton buttonClose, @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd, @NonNull LinearLayout layoutShare, @NonNull RelativeLayout layoutFirst, @NonNull RelativeLayout layoutSecond, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull AppCompatTextView textOne, @NonNull AppCompatTextView textTwo, @NonNull AppCompatTextView textThree, @NonNull AppCompatTextView textFour, @NonNull AppCompatTextView textFive, @NonNull AppCompatTextView textSix, @NonNull View viewTop, @NonNull View viewBottom) {
        this.root = root;
        this.buttonBack = buttonBack;
        this.buttonClose = buttonClose;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.contentLayout = constraintLayout;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.layoutShare = layoutShare;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.viewTop = viewTop;
        this.viewBottom = viewBottom;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static OfferDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the new layout root instead
        // of parent, while a non-null parent still supplies layout params; the root is attached by
        // hand just below.
        View root = inflater.inflate(LayoutIds.offerDetails, parent, false);
        // Needs a non-null parent whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the required children in a fixed order and returns a binding only when all of them
     * exist; an absent id breaks out of the labeled block to the exception below, and a view of
     * the wrong type fails its cast with a ClassCastException instead.
     */
    @NonNull
    public static OfferDetailsBinding bind(@NonNull View rootView) {
        // Each step writes its id here before the lookup, so after a break this still holds the id
        // that was missing.
        int id;
        // Every null check jumps past the return to the error code after the block; reaching the
        // end of the block means all views were found.
        missingId:
        {
            id = ResourceIds.buttonBack;
            // findChildViewById searches the children of rootView, so the root itself never
            // matches these ids.
            AppCompatImageButton buttonBack = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = ResourceIds.buttonClose;
            AppCompatImageButton buttonClose = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }

            id = ResourceIds.dividerTop;
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }

            id = ResourceIds.dividerBottom;
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }

            // The root is taken as the content layout without an id lookup; a root that is not a
            // ConstraintLayout throws ClassCastException here, before the remaining checks run.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = ResourceIds.guidelineStart;
            Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = ResourceIds.guidelineEnd;
            Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = ResourceIds.layoutShare;
            LinearLayout layoutShare = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutShare == null) {
                break missingId;
            }

            id = ResourceIds.layoutFirst;
            RelativeLayout layoutFirst = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutFirst == null) {
                break missingId;
            }

            id = ResourceIds.layoutSecond;
            RelativeLayout layoutSecond = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSecond == null) {
                break missingId;
            }

            id = ResourceIds.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.subtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.textOne;
            AppCompatTextView textOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = ResourceIds.textTwo;
            AppCompatTextView textTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = ResourceIds.textThree;
            AppCompatTextView textThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = ResourceIds.textFour;
            AppCompatTextView textFour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = ResourceIds.textFive;
            AppCompatTextView textFive = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = ResourceIds.textSix;
            AppCompatTextView textSix = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) {
                break missingId;
            }

            id = ResourceIds.viewTop;
            View viewTop = ViewBindings.findChildViewById(rootView, id);
            if (viewTop == null) {
                break missingId;
            }

            id = ResourceIds.viewBottom;
            View viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            // rootView is cast again for the private root field, so root and contentLayout end up
            // as one object.
            return new OfferDetailsBinding(
                    (ConstraintLayout) rootView,
                    buttonBack,
                    buttonClose,
                    dividerTop,
                    dividerBottom,
                    constraintLayout,
                    guidelineStart,
                    guidelineEnd,
                    layoutShare,
                    layoutFirst,
                    layoutSecond,
                    titleText,
                    subtitleText,
                    textOne,
                    textTwo,
                    textThree,
                    textFour,
                    textFive,
                    textSix,
                    viewTop,
                    viewBottom
            );
        }
        // Reached only after a break; getResourceName turns the saved id into its full
        // package:type/name form for the message. If buttonBack and buttonClose are both absent,
        // only buttonBack is reported, because the checks stop at the first gap.
        String missingId = rootView.getResources().getResourceName(id);
        // A required view absent from the layout is raised as a NullPointerException at bind time
        // rather than surfacing later when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
