/*
 * Holds direct references to the views of a dialog layout under a RelativeLayout root: a title, a
 * message, two buttons, a close icon and a button row. Subclasses fill the final fields once
 * through the protected constructor. Callers get an instance by passing an already inflated root
 * to bind, which asks the data binding library for the binding registered under the dialog layout
 * id and casts it.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

@SuppressLint("RestrictedApi") public abstract class DialogButtonsBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final AppCompatButton primaryButton;
    @NonNull
    public final AppCompatButton secondaryButton;
    @NonNull
    public final AppCompatImageView closeIcon;
    @NonNull
    public final RelativeLayout buttonRow;
    @NonNull
    public final TextView titleLabel;
    @NonNull
    public final TextView messageLabel;

    /**
     * Arguments are assigned by position, so a subclass that passes two same-typed views in
     * swapped order still compiles but wires them to the wrong fields.
     */
    protected DialogButtonsBinding(Object component, View view, int variableCount, RelativeLayout rootLayout,
                                   AppCompatButton primaryBtn, AppCompatButton secondaryBtn, AppCompatImageView closeIcon
            , RelativeLayout buttonLayout, TextView title, TextView message
    ) {
        super(component, view, variableCount);
        this.root = rootLayout;
        this.primaryButton = primaryBtn;
        this.secondaryButton = secondaryBtn;
        this.closeIcon = closeIcon;
        this.buttonRow = buttonLayout;
        this.titleLabel = title;
        this.messageLabel = message;
    }

    /**
     * Binds an already inflated root with the default binding component.
     */
    public static DialogButtonsBinding inflate(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    /**
     * If the binding the library returns for that layout id is not a DialogButtonsBinding, the
     * cast throws ClassCastException.
     */
    public static DialogButtonsBinding bind(@NonNull View root, @Nullable Object component) {
        return (DialogButtonsBinding) ViewDataBinding.bind(component, root, LayoutIds.dialogButtons);
    }


}
