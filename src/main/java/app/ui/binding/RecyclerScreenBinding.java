/*
 * Declares the abstract binding for a screen with a ConstraintLayout, an icon, a RecyclerView,
 * title and subtitle text views and a divider. Its protected constructor forwards the component,
 * root and observed-field count to ViewDataBinding and stores each view once. It holds no data
 * variable and has no factory method, so subclasses create it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerScreenBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final View dividerView;

    /**
     * Title comes before subtitle and both are AppCompatTextView, so swapping them compiles yet
     * fills the wrong fields.
     */
    protected RecyclerScreenBinding( final Object component, final View root, final int localFieldCount, @NonNull final ConstraintLayout layout, @NonNull final AppCompatImageView icon, @NonNull final RecyclerView recycler, @NonNull final AppCompatTextView title, @NonNull final AppCompatTextView subtitle, @NonNull final View divider) {
        super(component, root, localFieldCount);
        this.rootLayout = layout;
        this.iconImage = icon;
        this.recyclerView = recycler;
        this.titleText = title;
        this.subtitleText = subtitle;
        this.dividerView = divider;
    }

}
