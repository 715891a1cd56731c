/*
 * Gives typed access to the eighteen views of a scrolling content screen. These are a header
 * LinearLayout, back, forward and menu buttons, content and footer ConstraintLayouts, a
 * NestedScrollView, a FlowLayout, a logo, four section LinearLayouts, list and grid RecyclerViews
 * and three texts. ScrollableContentBindingImpl finds the views and calls the constructor. No
 * model variable is declared.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nex3z.flowlayout.FlowLayout;

public abstract class ScrollableContentBinding extends ViewDataBinding {

    public final LinearLayout headerLayout;

    public final AppCompatImageButton backButton;

    public final AppCompatImageButton forwardButton;

    public final AppCompatImageButton menuButton;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout footerLayout;

    public final FlowLayout tagFlow;

    public final NestedScrollView scrollContainer;

    public final AppCompatImageView logoImage;

    public final LinearLayout sectionOneLayout;

    public final LinearLayout sectionTwoLayout;

    public final LinearLayout sectionThreeLayout;

    public final LinearLayout sectionFourLayout;

    public final RecyclerView listRecycler;

    public final RecyclerView gridRecycler;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView captionText;

    /**
     * ScrollableContentBindingImpl fills these parameters by index into its mapped array, for
     * example headerLayout from bindings[12] and captionText from bindings[16]. Parameters of the
     * same type, such as the four section layouts or the three texts, can be reordered without a
     * compile error, so any change here needs the matching change in that super call.
     */
    protected ScrollableContentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout headerLayout, AppCompatImageButton backButton, AppCompatImageButton forwardButton, AppCompatImageButton menuButton, ConstraintLayout contentLayout, ConstraintLayout footerLayout, FlowLayout tagFlow, NestedScrollView scrollContainer, AppCompatImageView logoImage, LinearLayout sectionOneLayout, LinearLayout sectionTwoLayout, LinearLayout sectionThreeLayout, LinearLayout sectionFourLayout, RecyclerView listRecycler, RecyclerView gridRecycler, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView captionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.menuButton = menuButton;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.tagFlow = tagFlow;
        this.scrollContainer = scrollContainer;
        this.logoImage = logoImage;
        this.sectionOneLayout = sectionOneLayout;
        this.sectionTwoLayout = sectionTwoLayout;
        this.sectionThreeLayout = sectionThreeLayout;
        this.sectionFourLayout = sectionFourLayout;
        this.listRecycler = listRecycler;
        this.gridRecycler = gridRecycler;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
    }
}
