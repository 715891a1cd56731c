/*
 * Binds a tab layout and its pager from a layout rooted in a ConstraintLayout, without data
 * binding. bind looks up both children by id and fails at once if either is absent; inflate
 * creates the layout and then calls bind. The binding keeps the root and both views in final
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.zentenia.amc.utils.WrapHeightViewPager;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class TabPagerBinding {
    private final ConstraintLayout rootView;

    public final TabLayout tabLayout;

    public final WrapHeightViewPager viewPager;

    private TabPagerBinding(ConstraintLayout rootView, TabLayout tabLayout,
            WrapHeightViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    public static TabPagerBinding bind(View view) {
        int id;
        // The labelled block lets both lookup failures jump to the same error path, with id
        // holding the id that failed.
        missingId: {
            id = ResourceIds.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
            if (tabLayout != null) {
                id = ResourceIds.view_pager;
                WrapHeightViewPager viewPager = (WrapHeightViewPager) ViewBindings.findChildViewById(view, id);
                if (viewPager != null) {
                    // The cast throws a ClassCastException if the given view is not a
                    // ConstraintLayout.
                    return new TabPagerBinding((ConstraintLayout) view, tabLayout, viewPager);
                }
            }
            // Reached when either lookup returned null. For example, if the tab layout is found
            // but the pager is not, id is view_pager and the message names it.
            break missingId;
        }
        // getResourceName turns the numeric id into its resource name for a readable message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout parameters; attaching is
        // done below when asked. If attachToParent is true with a null parent, addView throws a
        // NullPointerException.
        View root = inflater.inflate(LayoutIds.tab_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
