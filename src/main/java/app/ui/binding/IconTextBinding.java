/*
 * Gives typed access to an icon and two text views of the LayoutIds.iconText resource and creates
 * instances by inflating that layout through the data binding library. Both inflate overloads end
 * in inflateInternal: the three-argument one only adds the default binding component, and the
 * result is cast to this abstract type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

public abstract class IconTextBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * Stores the three view references a subclass passes after the framework's own arguments; the
     * fields are final, so each binding keeps the same views for its lifetime.
     */
    protected IconTextBinding(Object object, View view, int flag, AppCompatImageView icon, AppCompatTextView titleText, AppCompatTextView subtitleText) {
        super(object, view, flag);
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static IconTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return IconTextBinding.inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IconTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (IconTextBinding) inflateInternal(inflater, LayoutIds.iconText, parent, attachToParent, component);
    }
}
