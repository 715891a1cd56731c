/*
 * Holds typed references to the views of a list screen, among them a RecyclerView, a header, two
 * side panels and title texts. Subclasses fill these in through the protected constructor. The
 * class also carries a presenter reference, which nothing in it assigns or reads. The views are
 * fixed once constructed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ContextView;

public abstract class ListScreenBindingBase extends ViewDataBinding {

    public final AppCompatImageView imageBack;
    public final LinearLayout headerLayout;
    public final RecyclerView recyclerView;
    public final RelativeLayout contentLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final RelativeLayout leftPanel;
    public final RelativeLayout rightPanel;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;

    /**
     * Protected and non-final, so it starts null until a subclass assigns it.
     */
    protected ContextView presenter;

    protected ListScreenBindingBase(Object bindingComponent, View root, int localFieldCount,  AppCompatImageView imageBack, LinearLayout headerLayout, RecyclerView recyclerView, RelativeLayout contentLayout, CoordinatorLayout coordinatorLayout, RelativeLayout leftPanel, RelativeLayout rightPanel, AppCompatTextView titleText, AppCompatTextView subtitleText) {
        // Passes the component, root and observable-field count to ViewDataBinding before any view
        // field is stored.
        super(bindingComponent, root, localFieldCount);
        this.imageBack = imageBack;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
