/*
 * Holds the three views of the list item layout as final fields that the constructor sets once.
 * The static inflate methods create the binding from LayoutIds.list_item, and a concrete subclass
 * supplies the actual views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.resources.LayoutIds;

public abstract class ListItemBinding extends ViewDataBinding {

	public final ConstraintLayout constraintRoot;
	public final AppCompatImageView imageView;
	public final AppCompatTextView titleView;


	protected ListItemBinding(Object bindingComponent, View root, int localFieldCount,
			ConstraintLayout constraintRoot, AppCompatImageView imageView, AppCompatTextView titleView) {
		super(bindingComponent, root, localFieldCount);
		this.constraintRoot = constraintRoot;
		this.imageView = imageView;
		this.titleView = titleView;
	}

	// inflation
	public static ListItemBinding inflate(LayoutInflater inflater,
										  ViewGroup root, boolean attachToRoot) {
		// Delegates to the four-argument overload with the default binding component from
		// DataBindingUtil.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static ListItemBinding inflate(LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		// The inflated view is added to root only when attachToRoot is true. The cast succeeds
		// only if that layout's binding class extends ListItemBinding.
		return (ListItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.list_item, root, attachToRoot, bindingComponent);
	}
}
