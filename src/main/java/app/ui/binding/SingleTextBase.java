/*
 * Gives typed access to the one label of a filter view holder, stored once by the constructor. The
 * class keeps no other state.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * A single label (view_holder_filter).
 */
public abstract class SingleTextBase extends ViewDataBinding {

    public final AppCompatTextView labelText;

    protected SingleTextBase(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
    }
}
