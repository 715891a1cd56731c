/*
 * Abstract base holding three text views, with static factories that inflate the layout
 * LayoutIds.A1 and return its binding. The short inflate overload supplies DataBindingUtil's
 * default component and delegates to the full overload, which calls
 * ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import resources.LayoutIds;

public abstract class ThreeTextBinding2 extends ViewDataBinding {

    public final AppCompatTextView firstView;
    public final AppCompatTextView secondView;
    public final AppCompatTextView thirdView;

	protected ThreeTextBinding2(Object bindingComponent, View root, int localFieldCount, AppCompatTextView firstView, AppCompatTextView secondView, AppCompatTextView thirdView) {
		super(bindingComponent, root, localFieldCount);
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

	public static ThreeTextBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Pass along the app's default binding component, if one has been set.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static ThreeTextBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		// The cast throws ClassCastException unless the binding created for LayoutIds.A1 extends
		// ThreeTextBinding2; when attachToRoot is false, the new view is not added to root.
		return (ThreeTextBinding2) ViewDataBinding.inflateInternal(inflater, LayoutIds.A1, root, attachToRoot, bindingComponent);
	}

}
