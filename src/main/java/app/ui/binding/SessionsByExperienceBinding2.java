/*
 * Gives typed access to the views of the LayoutIds.sessionsByExperience resource, a
 * ConstraintLayout with an image, a RecyclerView and two text views, and holds one bindable
 * GroupedDataCinema.Sessionsbyexperience value. Instances are created through inflate, which
 * forwards the default component when none is given and casts what inflateInternal returns to this
 * abstract type. The value field is protected, so only subclasses or code in this package set it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;

import com.zentenia.amc.network.datamodel.GroupedDataCinema;

public abstract class SessionsByExperienceBinding2 extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final AppCompatTextView text;

    @NonNull
    public final AppCompatTextView subtext;

    @Bindable
    protected GroupedDataCinema.Sessionsbyexperience sessionsByExperience;

    /**
     * Stores the five view references a subclass hands over; all are final, so they stay fixed for
     * the binding's lifetime.
     */
    protected SessionsByExperienceBinding2(Object object, View view, int flag, ConstraintLayout root, AppCompatImageView image, RecyclerView recycler, AppCompatTextView text, AppCompatTextView subtext) {
        super(object, view, flag);
        this.root = root;
        this.image = image;
        this.recycler = recycler;
        this.text = text;
        this.subtext = subtext;
    }

    @NonNull
    public static SessionsByExperienceBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return (SessionsByExperienceBinding2) SessionsByExperienceBinding2.inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SessionsByExperienceBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (SessionsByExperienceBinding2) inflateInternal(inflater, LayoutIds.sessionsByExperience, parent, attachToParent, component);
    }
}
