package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import resources.LayoutIds;

/**
 * Abstract base exposing a title and a subtitle text view, plus factories that inflate
 * LayoutIds.inflate_showtime_seats.
 */
public abstract class TitleSubtitleBinding extends ViewDataBinding {

    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;

	protected TitleSubtitleBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView titleView, AppCompatTextView subtitleView) {
		super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

	public static TitleSubtitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Pass along the app's default binding component, if one has been set.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static TitleSubtitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		// The cast fails unless the binding generated for LayoutIds.inflate_showtime_seats is a TitleSubtitleBinding.
		// With attachToRoot false, root only supplies layout params.
		return (TitleSubtitleBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.inflate_showtime_seats, root, attachToRoot, bindingComponent);
	}

}
