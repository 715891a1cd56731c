/*
 * Exposes the views of one form layout as public final fields and gives two static entry points
 * that turn an already inflated view into this binding. bind() takes the library's default
 * component and passes it to bindWithComponent(). bindWithComponent() asks ViewDataBinding to
 * build the binding registered for LayoutIds.detailForm over that view, then casts the result. The
 * protected constructor only stores the views it is given; it holds no variables and runs no
 * binding logic, so a concrete subclass must supply every view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.LayoutIds;

public abstract class DetailFormBinding extends ViewDataBinding {
    public final AppCompatButton submitButton;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout contentLayout;
    public final CardView cardView;
    public final AppCompatImageView imageOne;
    public final AppCompatImageView imageTwo;
    public final AppCompatImageView imageThree;
    public final AppCompatTextView headerLabel;
    public final LinearLayout rowLayout;
    public final RelativeLayout panelOne;
    public final RelativeLayout panelTwo;
    public final RelativeLayout panelThree;
    public final TextInputEditText inputOne;
    public final TextInputEditText inputTwo;
    public final TextInputEditText inputThree;
    public final TextInputLayout inputLayoutOne;
    public final TextInputLayout inputLayoutTwo;
    public final TextInputLayout inputLayoutThree;
    public final AppCompatTextView labelOne;
    public final AppCompatTextView labelTwo;

    /**
     * Parameters are positional and come in runs of one type: three AppCompatImageView, three
     * RelativeLayout, three TextInputEditText and three TextInputLayout. Swapping two in a run
     * still compiles but stores each view in the wrong field.
     */
    protected DetailFormBinding(Object component,
                                View root,
                                int index,
                                AppCompatButton submitButton,
                                ConstraintLayout rootLayout,
                                ConstraintLayout contentLayout,
                                CardView cardView,
                                AppCompatImageView imageOne,
                                AppCompatImageView imageTwo,
                                AppCompatImageView imageThree,
                                AppCompatTextView headerLabel,
                                LinearLayout rowLayout,
                                RelativeLayout panelOne,
                                RelativeLayout panelTwo,
                                RelativeLayout panelThree,
                                TextInputEditText inputOne,
                                TextInputEditText inputTwo,
                                TextInputEditText inputThree,
                                TextInputLayout inputLayoutOne,
                                TextInputLayout inputLayoutTwo,
                                TextInputLayout inputLayoutThree,
                                AppCompatTextView labelOne,
                                AppCompatTextView labelTwo) {
        // The third argument is ViewDataBinding's count of observed local fields. The superclass
        // registers root, so this call must come before any field is used.
        super(component, root, index);
        this.submitButton = submitButton;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.headerLabel = headerLabel;
        this.rowLayout = rowLayout;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
        this.inputLayoutOne = inputLayoutOne;
        this.inputLayoutTwo = inputLayoutTwo;
        this.inputLayoutThree = inputLayoutThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
    }

    /**
     * bindWithComponent receives the default component.
     */
    public static DetailFormBinding bind(View view) {
        // DataBindingUtil.getDefaultComponent() returns whatever component was set globally, or
        // null if none was set; either value is passed on unchanged.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    public static DetailFormBinding bindWithComponent(View view, Object component) {
        // The cast throws ClassCastException if the binding built for LayoutIds.detailForm is not
        // a DetailFormBinding. A null result passes through the cast and is returned as null, so
        // callers should check it before use.
        return (DetailFormBinding) ViewDataBinding.bind(component, view, LayoutIds.detailForm);
    }
}
