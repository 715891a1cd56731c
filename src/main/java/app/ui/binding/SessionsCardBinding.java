/*
 * Holds final references to a session card's two icons, header and sessions layouts, a tag flow
 * layout and date, time, price and seat text views, plus the sessions model slot that the subclass
 * setter fills. The constructor stores each view once, so the references never change after
 * construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zentenia.amc.network.datamodel.GroupedDataCinema;
import com.nex3z.flowlayout.FlowLayout;

/**
 * Base data binding class holding the views of its layout.
 */
public abstract class SessionsCardBinding extends ViewDataBinding {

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
     * Stored by the subclass setter; the subclass's executeBindings does not read it.
     */
    protected GroupedDataCinema.Sessionsbyexperience mSessions;

    /**
     * leftImg fills leftIcon and middleImg fills rightIcon; both are AppCompatImageView, so
     * swapped arguments compile but swap the icons.
     */
    protected SessionsCardBinding(Object bindingComponent, View root, int localFieldCount,
                                  AppCompatImageView leftImg, AppCompatImageView middleImg,
                                  LinearLayout headerLayout, FlowLayout tagsLayout, AppCompatTextView dateText,
                                  AppCompatTextView timeText, LinearLayout sessionsLayout, AppCompatTextView priceText,
                                  AppCompatTextView seatsText) {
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
}
