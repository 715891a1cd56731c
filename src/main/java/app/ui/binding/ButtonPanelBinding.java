/*
 * Holds the views of a panel with one button, a constraint root and three text labels for Android
 * data binding, so code can reach them as public final fields instead of looking them up by id.
 * The class is abstract and has no bind or inflate helpers, so a concrete subclass must call the
 * constructor with views it has already found.
 */
package app.ui.binding;

import android.view.View;

public abstract class ButtonPanelBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatButton actionButton;
    public final androidx.constraintlayout.widget.ConstraintLayout panelRoot;
    public final androidx.appcompat.widget.AppCompatTextView titleLabel;
    public final androidx.appcompat.widget.AppCompatTextView subtitleLabel;
    public final androidx.appcompat.widget.AppCompatTextView footerLabel;

    /**
     * Parameters are positional, and the three AppCompatTextView ones sit side by side, so
     * swapping two of them in a subclass still compiles but puts each label in the wrong field.
     */
    protected ButtonPanelBinding(Object component,
                                 View root,
                                 int index,
                                 androidx.appcompat.widget.AppCompatButton actionButton,
                                 androidx.constraintlayout.widget.ConstraintLayout panelRoot,
                                 androidx.appcompat.widget.AppCompatTextView titleLabel,
                                 androidx.appcompat.widget.AppCompatTextView subtitleLabel,
                                 androidx.appcompat.widget.AppCompatTextView footerLabel) {
        super(component, root, index);
        // No null check is made: a null view is stored as is and only fails later, when code calls
        // a method through that field.
        this.actionButton = actionButton;
        this.panelRoot = panelRoot;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.footerLabel = footerLabel;
    }
}
