/*
 * Base binding for the main screen layout: it exposes typed, final references to the drawer,
 * toolbar, pager, navigation views and text views, plus the bindings of two included layouts. It
 * also keeps an AccountViewModel variable that subclasses set. Nothing here touches the views; the
 * constructor only stores what the concrete binding passes in, so MainBinding decides which mapped
 * view fills each slot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.account2.AccountViewModel;

import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public abstract class AbstractMainBinding extends ViewDataBinding {

    /**
     * Account view model for this screen, written by MainBinding.setViewModel and null until a
     * caller sets it.
     */
    protected AccountViewModel viewModel;

    @NonNull
    public final AppCompatImageView imgMenu;

    @NonNull
    public final RealtimeBlurView blurView;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final AppCompatImageView topImage;

    /**
     * A binding of an included layout rather than a plain view; MainBinding registers it as a
     * contained binding so it is invalidated, checked and executed together with this one.
     */
    @NonNull
    public final ButtonRowBinding cancelTicketsBinding;

    @NonNull
    public final ButtonPanelBinding cancelSuccessBinding;

    @NonNull
    public final RelativeLayout contentContainer;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final NavigationView navigationView;

    @NonNull
    public final RelativeLayout toolbarLayout;

    @NonNull
    public final AppCompatTextView txtHeader;

    @NonNull
    public final AppCompatTextView txtSubHeader;

    @NonNull
    public final AppCompatTextView txtInfo;

    @NonNull
    public final AppCompatTextView txtDetail;

    @NonNull
    public final View divider;

    /**
     * Assigns every field from its argument by position; several groups share a type (four text
     * views, two image views, two relative layouts), so swapped arguments compile but bind the
     * wrong views.
     */
    protected AbstractMainBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView imgMenu, RealtimeBlurView blurView, BottomNavigationView bottomNavigation, DrawerLayout drawerLayout, AppCompatImageView topImage, ButtonRowBinding cancelTicketsBinding, ButtonPanelBinding cancelSuccessBinding, RelativeLayout contentContainer, LinearLayout footerLayout, ViewPager2 pager, NavigationView navigationView, RelativeLayout toolbarLayout, AppCompatTextView txtHeader, AppCompatTextView txtSubHeader, AppCompatTextView txtInfo, AppCompatTextView txtDetail, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.imgMenu = imgMenu;
        this.blurView = blurView;
        this.bottomNavigation = bottomNavigation;
        this.drawerLayout = drawerLayout;
        this.topImage = topImage;
        this.cancelTicketsBinding = cancelTicketsBinding;
        this.cancelSuccessBinding = cancelSuccessBinding;
        this.contentContainer = contentContainer;
        this.footerLayout = footerLayout;
        this.pager = pager;
        this.navigationView = navigationView;
        this.toolbarLayout = toolbarLayout;
        this.txtHeader = txtHeader;
        this.txtSubHeader = txtSubHeader;
        this.txtInfo = txtInfo;
        this.txtDetail = txtDetail;
        this.divider = divider;
    }
}
