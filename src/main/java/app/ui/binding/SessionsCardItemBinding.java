/*
 * Holds final references to the views of a session card item, the same set the session card
 * binding holds, plus a protected sessions field. Static inflate methods create the item layout
 * and return its binding. The constructor stores each view once in the order its parameters give.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import resources.LayoutIds;

import com.zentenia.amc.network.datamodel.GroupedDataCinema;
import com.nex3z.flowlayout.FlowLayout;

/**
 * Base data binding class holding the views of its layout.
 */
public abstract class SessionsCardItemBinding extends ViewDataBinding {

    public final AppCompatImageView rightIcon;

    public final LinearLayout headerLayout;

    public final AppCompatTextView dateText;

    public final AppCompatTextView timeText;

    public final LinearLayout sessionsLayout;

    public final AppCompatTextView priceText;

    public final AppCompatTextView seatsText;

    public final AppCompatImageView leftIcon;

    public final FlowLayout tagsLayout;

    /**
     * This class declares no setter for it.
     */
    protected GroupedDataCinema.Sessionsbyexperience sessions;

    /**
     * Parameters are positional: middleImg fills rightIcon and leftImg fills leftIcon, and the
     * four text views share a type, so a reordered call compiles but misplaces views.
     */
    protected SessionsCardItemBinding(Object bindingComponent, View root, int localFieldCount,
                                      AppCompatImageView leftImg, AppCompatImageView middleImg, LinearLayout headerLayout, FlowLayout tagsLayout,
                                      AppCompatTextView dateText, AppCompatTextView timeText, LinearLayout sessionsLayout, AppCompatTextView priceText, AppCompatTextView seatsText) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftImg;
        this.rightIcon = middleImg;
        this.headerLayout = headerLayout;
        this.tagsLayout = tagsLayout;
        this.dateText = dateText;
        this.timeText = timeText;
        this.sessionsLayout = sessionsLayout;
        this.priceText = priceText;
        this.seatsText = seatsText;
    }

    /**
     * Same as the four-argument form with the default binding component.
     */
    public static SessionsCardItemBinding inflate(LayoutInflater inflater
            , ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates sessions_card_item through the data binding runtime, which creates the binding
     * registered for that layout; the cast assumes it extends this class.
     */
    public static SessionsCardItemBinding inflate(LayoutInflater inflater
            , ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // As with LayoutInflater, when attachToRoot is true the inflated views are added to root.
        return (SessionsCardItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.sessions_card_item
                , root, attachToRoot, bindingComponent);
    }
}
