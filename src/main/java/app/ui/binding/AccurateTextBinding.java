/*
 * Declares the typed view holder for the accurateText layout: four public final view references
 * set once by the constructor, plus static inflate methods that pass the layout to the data
 * binding runtime and cast what it builds back to this type. The concrete subclass supplies the
 * views in the right order. Callers inflate first and then reach the views through the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import resources.LayoutIds;

import com.zentenia.amc.utils.AccurateWidthTextView;

public abstract class AccurateTextBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AccurateWidthTextView accurateText;

    protected AccurateTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ConstraintLayout rootLayout, AppCompatTextView titleText, AppCompatTextView subtitleText, AccurateWidthTextView accurateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.accurateText = accurateText;
    }

    /**
     * This delegates with the component from getDefaultComponent.
     */
    public static AccurateTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Both overloads share one path, so any change to how inflation works belongs in the
        // four-argument form.
        return inflate(inflater, parent, attach, DataBindingUtil.getDefaultComponent());
    }

    public static AccurateTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach, Object component) {
        return (AccurateTextBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.accurateText, parent, attach, component);
    }
}
