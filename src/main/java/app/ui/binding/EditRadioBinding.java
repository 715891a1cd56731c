/*
 * Abstract holder for the six views of the edit-radio layout: a text field, an image, a radio
 * button, a container and two text views. Subclasses pass the views to the protected constructor.
 * The static inflate methods build a binding straight from the layout resource, and the
 * three-argument form fills in the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

public abstract class EditRadioBinding extends ViewDataBinding {

    public final AppCompatEditText editText;
    public final AppCompatImageView imageView;
    public final AppCompatRadioButton radioButton;
    public final RelativeLayout container;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;

    protected EditRadioBinding(Object _bindingComponent, View _root, int _localFieldCount
         , AppCompatEditText editText
         , AppCompatImageView imageView
         , AppCompatRadioButton radioButton
         , RelativeLayout container
         , AppCompatTextView firstText
         , AppCompatTextView secondText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.imageView = imageView;
        this.radioButton = radioButton;
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;

    }

    /**
     * Delegates to the four-argument form with the default binding component.
     */
    public static EditRadioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflateInternal inflates LayoutIds.layout_edit_radio and returns the binding object for it;
     * the cast throws ClassCastException if that object is not an EditRadioBinding. When
     * attachToRoot is false, root only supplies layout parameters.
     */
    public static EditRadioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (EditRadioBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.layout_edit_radio, root, attachToRoot, bindingComponent);
    }
}
