/*
 * Declares the views of the player bottom bar layout as public final fields. The protected
 * constructor fills them once from the views a concrete subclass provides. The static inflate
 * methods build the binding from LayoutIds.player_bottom_bar. After inflation, callers reach both
 * buttons, their layouts, the four text views and the divider directly through these fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.resources.LayoutIds;

public abstract class PlayerBottomBarBinding extends ViewDataBinding {

	public final AppCompatImageButton leftButton;
	public final AppCompatImageButton rightButton;
	public final LinearLayout leftLayout;
	public final LinearLayout rightLayout;
	public final AppCompatTextView titleView;
	public final AppCompatTextView subtitleView;
	public final AppCompatTextView valueView;
	public final AppCompatTextView unitView;
	public final View divider;


	/**
	 * Parameters are assigned in the order given. Swapping two arguments of the same type, such as
	 * titleView and subtitleView or valueView and unitView, still compiles but wires the wrong
	 * views.
	 */
	protected PlayerBottomBarBinding(Object bindingComponent, View root, int localFieldCount,
			// views
			AppCompatImageButton leftButton, AppCompatImageButton rightButton, LinearLayout leftLayout, LinearLayout rightLayout, AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView valueView, AppCompatTextView unitView, View divider) {
		super(bindingComponent, root, localFieldCount);
		this.leftButton = leftButton;
		this.rightButton = rightButton;
		this.leftLayout = leftLayout;
		this.rightLayout = rightLayout;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.valueView = valueView;
		this.unitView = unitView;
		this.divider = divider;
	}


	// inflation
	
	public static PlayerBottomBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	
	public static PlayerBottomBarBinding inflate(LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		// attachToRoot decides whether the inflated bar is added to root or root only supplies its
		// layout parameters.
		return (PlayerBottomBarBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.player_bottom_bar, root, attachToRoot, bindingComponent);
	}

}
