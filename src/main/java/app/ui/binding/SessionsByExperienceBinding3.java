/*
 * Holds the views of the sessions-by-experience list layout: a header text above a nested
 * RecyclerView, with a protected slot for one experience's grouped sessions. The static inflate
 * methods build it from LayoutIds.sessionsByExperienceList through the data binding runtime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zentenia.amc.network.datamodel.GroupedDataCinema;

import app.resources.LayoutIds;

/**
 * Being abstract, it is only obtained through inflate, which has ViewDataBinding.inflateInternal
 * create the concrete binding for the layout.
 */
public abstract class SessionsByExperienceBinding3 extends ViewDataBinding {

    public final RecyclerView sessionList;

    public final AppCompatTextView headerText;

    protected GroupedDataCinema.Sessionsbyexperience sessionsByExperience;

    protected SessionsByExperienceBinding3(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView sessionList, AppCompatTextView headerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sessionList = sessionList;
        this.headerText = headerText;
    }

    /**
     * Calls the four-argument overload with the default binding component.
     */
    public static SessionsByExperienceBinding3 inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static SessionsByExperienceBinding3 inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object component) {
        // With attachToParent true the root joins container at once; list adapters pass false,
        // since the RecyclerView attaches it itself.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.sessionsByExperienceList, container, attachToParent, component);
    }
}
