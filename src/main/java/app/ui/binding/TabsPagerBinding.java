/*
 * Binds the tabsPager layout through view lookups, not data binding. inflate builds the view tree,
 * and bind looks up seven child views by id, checking each for null before moving to the next.
 * When all of them are found, it wraps them with the root in a holder whose fields are final.
 * Otherwise it throws, naming the first id that was missing. The root is cast to ConstraintLayout,
 * so the layout's root view must be one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.zentenia.amc.utils.WrapHeightViewPager;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class TabsPagerBinding {

    /**
     * Root of the inflated tree, exposed only through getRoot.
     */
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final WrapHeightViewPager viewPager;

    private TabsPagerBinding(@NonNull final ConstraintLayout root, @NonNull final AppCompatImageView image,  final LinearLayout info,  final RelativeLayout header,  final TabLayout tabsLayout, @NonNull final AppCompatTextView title, @NonNull final AppCompatTextView subtitle, @NonNull final WrapHeightViewPager pager) {
        this.rootView = root;
        this.imageView = image;
        this.infoLayout = info;
        this.headerLayout = header;
        this.tabLayout = tabsLayout;
        this.titleText = title;
        this.subtitleText = subtitle;
        this.viewPager = pager;
    }

    @NonNull
    public static TabsPagerBinding bind(@NonNull final View root) {
        // id is reassigned before each lookup, so when a lookup returns null and control falls out
        // of the nested ifs it still holds the id that failed. Example: if the image and the info
        // layout are found but the header is not, id is tabsHeaderLayout when the exception is
        // built.
        int id = ResourceIds.tabsImage;
        final AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
        if (null != image) {
            id = ResourceIds.tabsInfoLayout;
            final LinearLayout info = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (null != info) {
                id = ResourceIds.tabsHeaderLayout;
                final RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                if (null != header) {
                    id = ResourceIds.tabsLayout;
                    final TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(root, id);
                    if (null != tabs) {
                        id = ResourceIds.tabsTitleText;
                        final AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                        if (null != title) {
                            id = ResourceIds.tabsSubtitleText;
                            final AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                            if (null != subtitle) {
                                id = ResourceIds.tabsViewPager;
                                final WrapHeightViewPager pager = (WrapHeightViewPager) ViewBindings.findChildViewById(root, id);
                                if (null != pager) {
                                    // The cast throws ClassCastException if the root is not a
                                    // ConstraintLayout, even when every child exists.
                                    return new TabsPagerBinding((ConstraintLayout) root, image, info, header, tabs, title, subtitle, pager);
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its package:type/entry name for the message;
        // it throws Resources.NotFoundException if the id is unknown to the resources.
        final String format = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(format));
    }

    @NonNull
    public static TabsPagerBinding inflate(@NonNull final LayoutInflater inflater,  final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the inflated root rather than
        // the parent, with the parent supplying only layout parameters; attaching is done
        // explicitly below.
        final View root = inflater.inflate(LayoutIds.tabsPager, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it.
            parent.addView(root);
        }
        // bind runs after attaching, so if a child view is missing the exception is thrown after
        // root has already been added to parent.
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }



}
