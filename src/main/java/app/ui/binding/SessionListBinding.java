/*
 * Base binding for one session-experience item: typed references to the blur background,
 * experience layout and icon, session icon, times container and two text views, plus a session
 * variable for subclasses to fill. The inflateSession overloads inflate item_session_experience
 * through ViewDataBinding.inflateInternal and cast the result. The three-argument form only adds
 * the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.github.mmin18.widget.RealtimeBlurView;
import com.zentenia.amc.network.datamodel.GroupedDataCinema;

public abstract class SessionListBinding extends ViewDataBinding {

    /**
     * Session group currently shown; it is protected so the concrete binding's setter can write
     * it, and it stays null until one is set.
     */
    protected GroupedDataCinema.Sessionsbyexperience session;

    @NonNull
    public final RealtimeBlurView backgroundBlur;

    @NonNull
    public final RelativeLayout layoutExperience;

    @NonNull
    public final AppCompatImageView iconExperience;

    @NonNull
    public final AppCompatImageView sessionIcon;

    @NonNull
    public final LinearLayout layoutTimes;

    @NonNull
    public final AppCompatTextView txtStribe;

    @NonNull
    public final AppCompatTextView txtTitle;

    /**
     * Assigns fields in parameter order; the two image views and the two text views share types,
     * so swapped arguments compile but bind the wrong views.
     */
    protected SessionListBinding(Object bindingComponent, View root, int localFieldCount, RealtimeBlurView backgroundBlur, RelativeLayout layoutExperience, AppCompatImageView iconExperience, AppCompatImageView sessionIcon, LinearLayout layoutTimes, AppCompatTextView txtStribe, AppCompatTextView txtTitle) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundBlur = backgroundBlur;
        this.layoutExperience = layoutExperience;
        this.iconExperience = iconExperience;
        this.sessionIcon = sessionIcon;
        this.layoutTimes = layoutTimes;
        this.txtStribe = txtStribe;
        this.txtTitle = txtTitle;
    }

    /**
     * Uses the default binding component. With attachToParent true, the parent group must be non-null.
     */
    @NonNull
    public static SessionListBinding inflateSession(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflateSession(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SessionListBinding inflateSession(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // The cast throws ClassCastException if the layout maps to a binding of another type; a
        // null component passes through unchanged.
        return (SessionListBinding) ViewDataBinding.inflateInternal(
                layoutInflater, LayoutIds.item_session_experience, viewGroup, attachToParent, component);
    }
}
