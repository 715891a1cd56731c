/*
 * Abstract holder for a sessions layout made of a RecyclerView and an empty-state view, plus a
 * protected sessions field that subclasses fill through their setter. The static inflate methods
 * build a binding from LayoutIds.layout_sessions, and the shorter one uses the default binding
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import com.zentenia.amc.network.datamodel.GroupedDataCinema;

public abstract class SessionsBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final View emptyView;
    /**
     * Stays null until a subclass stores a value in it.
     */
    protected GroupedDataCinema.Sessionsbyexperience sessions;

    protected SessionsBinding(Object _bindingComponent, View _root, int _localFieldCount
         , RecyclerView recyclerView
         , View emptyView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;

    }

    public static SessionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SessionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast throws ClassCastException if the inflated layout's binding is not a
        // SessionsBinding.
        return (SessionsBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.layout_sessions, root, attachToRoot, bindingComponent);
    }
}
