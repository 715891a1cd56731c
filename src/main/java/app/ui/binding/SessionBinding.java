/*
 * Abstract base that holds five final view references (a blur view, a header, a content container
 * and two text views) and a protected slot for a Sessionsbyexperience value. The constructor
 * forwards the component, root and field count to ViewDataBinding and then stores the views in
 * parameter order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.github.mmin18.widget.RealtimeBlurView;
import com.zentenia.amc.network.datamodel.GroupedDataCinema;

public abstract class SessionBinding extends ViewDataBinding {

    public final RealtimeBlurView blurView;
    public final RelativeLayout headerLayout;
    public final LinearLayout contentLayout;
    public final AppCompatTextView timeView;
    public final AppCompatTextView priceView;

    /**
     * Left for subclasses to set; nothing in this class assigns it.
     */
    protected GroupedDataCinema.Sessionsbyexperience mSessions;

	protected SessionBinding(Object bindingComponent, View root, int localFieldCount, RealtimeBlurView blurView, RelativeLayout headerLayout, LinearLayout contentLayout, AppCompatTextView timeView, AppCompatTextView priceView) {
		super(bindingComponent, root, localFieldCount);
        this.blurView = blurView;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.timeView = timeView;
        this.priceView = priceView;
    }

}
