/*
 * Abstract base for a filter binding that holds final references to a loading indicator, two radio
 * buttons, three layouts and four text views, plus a SplashViewModel slot. Subclasses pass already
 * resolved views to the constructor, which forwards the component, root and local field count to
 * ViewDataBinding before storing them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.content.SplashViewModel;

import com.wang.avi.AVLoadingIndicatorView;

public abstract class FilterBaseBinding extends ViewDataBinding {

    public final AVLoadingIndicatorView loadingIndicator;
    public final AppCompatRadioButton firstRadio;
    public final AppCompatRadioButton secondRadio;
    public final RelativeLayout firstLayout;
    public final RelativeLayout secondLayout;
    public final RelativeLayout thirdLayout;
    public final AppCompatTextView firstLabel;
    public final AppCompatTextView secondLabel;
    public final AppCompatTextView thirdLabel;
    public final AppCompatTextView fourthLabel;

    /**
     * Written by FilterBinding.setFilterModel and null until a caller sets it.
     */
    protected SplashViewModel mFilterModel;

	/**
	 * Views are stored in parameter order, so a subclass must pass them in exactly this order;
	 * none is checked for null.
	 */
	protected FilterBaseBinding(Object bindingComponent, View root, int localFieldCount, AVLoadingIndicatorView loadingIndicator, AppCompatRadioButton firstRadio, AppCompatRadioButton secondRadio, RelativeLayout firstLayout, RelativeLayout secondLayout, RelativeLayout thirdLayout, AppCompatTextView firstLabel, AppCompatTextView secondLabel, AppCompatTextView thirdLabel, AppCompatTextView fourthLabel) {
		super(bindingComponent, root, localFieldCount);
        this.loadingIndicator = loadingIndicator;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
    }

}
