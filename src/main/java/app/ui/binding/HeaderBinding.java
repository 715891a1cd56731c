/*
 * View binding for a header row: bind finds the title text view inside the given view by the
 * txt_title id and wraps both in a HeaderBinding, failing at once if that child is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class HeaderBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView textHeader;

    private HeaderBinding(@NonNull RelativeLayout relativeLayout, @NonNull AppCompatTextView appCompatTextView) {
        this.rootView = relativeLayout;
        this.textHeader = appCompatTextView;
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View view) {
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, ResourceIds.txt_title);
        if (appCompatTextView != null) {
            // Casts the given view to RelativeLayout, so a root of any other type throws
            // ClassCastException.
            return new HeaderBinding((RelativeLayout) view, appCompatTextView);
        }
        // Builds the message from the resource name of the missing id, so the NullPointerException
        // names the absent view.
        String resourceName = view.getResources().getResourceName(ResourceIds.txt_title);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
