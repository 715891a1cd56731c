/*
 * Holds typed references to the seven views of the buttonBar layout: a root action bar with back
 * and next image buttons, a linear button row and three labels. It also offers static inflate
 * overloads that route through the data binding runtime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import resources.LayoutIds;

public abstract class ButtonBarBinding extends ViewDataBinding {

    public final AppCompatImageButton backButton;

    public final AppCompatImageButton nextButton;

    public final LinearLayout buttonBar;

    public final RelativeLayout actionBar;

    public final AppCompatTextView firstLabel;

    public final AppCompatTextView secondLabel;

    public final AppCompatTextView thirdLabel;

    /**
     * Arguments arrive by position, and five of them share only two types, so a caller that swaps
     * two labels or the two buttons still compiles. The parameter secondlabel, with a lower-case
     * l, feeds the field secondLabel.
     */
    protected ButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  AppCompatImageButton backButton, AppCompatImageButton nextButton,
                               LinearLayout buttonBar, RelativeLayout actionBar,
                               AppCompatTextView firstLabel, AppCompatTextView secondlabel, AppCompatTextView thirdLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.buttonBar = buttonBar;
        this.actionBar = actionBar;
        this.firstLabel = firstLabel;
        this.secondLabel = secondlabel;
        this.thirdLabel = thirdLabel;

    }

    /**
     * This delegates with the component from getDefaultComponent.
     */
    public static ButtonBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return inflate(inflater, parent, attach, DataBindingUtil.getDefaultComponent());
    }

    public static ButtonBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach, Object component) {
        // The cast holds only if the runtime builds a ButtonBarBinding subclass for
        // LayoutIds.buttonBar; otherwise it throws ClassCastException here.
        return (ButtonBarBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.buttonBar, parent, attach, component);
    }
}
