/*
 * Finds three AppCompatTextView children in an item view by resource id and keeps them, with the
 * root ConstraintLayout, in final fields. bind fails fast with the name of the first id it cannot
 * find. inflate creates the view from LayoutIds.threeTextItem and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ThreeTextItemBinding {

    private final ConstraintLayout rootView;

    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;


    private ThreeTextItemBinding(ConstraintLayout rootView,
                                 AppCompatTextView firstText,
                                 AppCompatTextView secondText,
                                 AppCompatTextView thirdText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ThreeTextItemBinding bind(View rootView) {
        int id = ResourceIds.firstText;
        // id is updated before each lookup, so when a break leaves the block it still holds the id
        // that failed. For example, a view that has firstText but no secondText ends with id equal
        // to ResourceIds.secondText, and the exception names that resource.
        missingId: {
            AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ResourceIds.secondText;
            AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = ResourceIds.thirdText;
            AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout.
            return new ThreeTextItemBinding(
                    (ConstraintLayout) rootView,
                    firstText,
                    secondText,
                    thirdText
            );
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    public static ThreeTextItemBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent,
                                               boolean attachToParent) {
        // Inflating with attach set to false returns the new item view rather than parent, which
        // is what bind needs; parent still supplies layout parameters. When attachToParent is
        // true, parent must be non-null, because addView is called on it.
        View view = inflater.inflate(LayoutIds.threeTextItem, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }
}
