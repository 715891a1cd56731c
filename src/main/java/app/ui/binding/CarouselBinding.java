/*
 * Holds typed references to the views of a carousel-style layout so callers can reach them without
 * lookups by id. A subclass constructor passes in each view, and the reference stays fixed for the
 * binding's lifetime. It also keeps a webContent model slot that subclasses can fill.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.content.SplashBaseViewModel;

public abstract class CarouselBinding extends ViewDataBinding {

    public final LinearLayout leftPanel;

    public final LinearLayout rightPanel;

    public final RelativeLayout topBanner;

    public final RelativeLayout bottomBanner;

    public final RelativeLayout overlayLayout;

    public final TextView titleText;

    public final ViewPager2 pager;

    /**
     * Model slot for subclasses. Nothing in this class assigns it, so it stays null unless a
     * subclass sets it.
     */
    protected SplashBaseViewModel webContent;

    protected CarouselBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout leftPanel, LinearLayout rightPanel, RelativeLayout topBanner, RelativeLayout bottomBanner, RelativeLayout overlayLayout, TextView titleText, ViewPager2 pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.topBanner = topBanner;
        this.bottomBanner = bottomBanner;
        this.overlayLayout = overlayLayout;
        this.titleText = titleText;
        this.pager = pager;
    }
}
