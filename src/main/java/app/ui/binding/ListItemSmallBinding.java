/*
 * Exposes the image and text views of the small list item layout. It inflates the layout from
 * LayoutIds.list_item_small through ViewDataBinding.inflateInternal, either with an explicit
 * binding component or with the default one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.resources.LayoutIds;

public abstract class ListItemSmallBinding extends ViewDataBinding {

	public final AppCompatImageView imageView;
	public final AppCompatTextView textView;


	protected ListItemSmallBinding(Object bindingComponent, View root,
			int localFieldCount, AppCompatImageView imageView, AppCompatTextView textView) {
		super(bindingComponent, root, localFieldCount);
		this.imageView = imageView;
		this.textView = textView;
	}

	// inflation
	
	public static ListItemSmallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Same as the four-argument overload, using the default component from DataBindingUtil.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	
	public static ListItemSmallBinding inflate(LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		// The result is cast, so a non-null binding that is not a ListItemSmallBinding throws
		// ClassCastException.
		return (ListItemSmallBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.list_item_small, root, attachToRoot, bindingComponent);
	}
}
