/*
 * Binding for the account screen layout: it holds final, typed references to icons, two menu
 * containers, two recycler lists, many row layouts, profile text views and plain separator views,
 * and it has no data variable of its own. The bind overloads attach this type to a view that was
 * already inflated. The one-argument form supplies the default binding component and delegates.
 * The two-argument form asks ViewDataBinding.bind for the binding that matches layout_account and
 * casts it. A concrete subclass supplies every view through the protected constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;

public abstract class AccountScreenBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView iconBack;

    @NonNull
    public final AppCompatImageView iconShare;

    @NonNull
    public final AppCompatImageView iconFavorite;

    @NonNull
    public final AppCompatImageView iconSettings;

    @NonNull
    public final AppCompatImageView iconEdit;

    @NonNull
    public final AppCompatImageView iconNotify;

    @NonNull
    public final AppCompatImageView iconHelp;

    @NonNull
    public final AppCompatImageView iconLogout;

    @NonNull
    public final LinearLayoutCompat menuTopLayout;

    @NonNull
    public final LinearLayoutCompat menuBottomLayout;

    /**
     * Both lists are RecyclerViews exposed as they are, so whoever uses this binding has to give
     * them an adapter and a layout manager before they show any items.
     */
    @NonNull
    public final RecyclerView historyList;

    @NonNull
    public final RecyclerView favoriteList;

    /**
     * One RelativeLayout per row; fifteen fields share this type, so only the constructor's
     * argument order keeps each field on its own row.
     */
    @NonNull
    public final RelativeLayout profileLayout;

    @NonNull
    public final RelativeLayout ticketsLayout;

    @NonNull
    public final RelativeLayout walletLayout;

    @NonNull
    public final RelativeLayout couponsLayout;

    @NonNull
    public final RelativeLayout settingsLayout;

    @NonNull
    public final RelativeLayout languageLayout;

    @NonNull
    public final RelativeLayout helpLayout;

    @NonNull
    public final RelativeLayout logoutLayout;

    @NonNull
    public final RelativeLayout avatarLayout;

    @NonNull
    public final RelativeLayout rewardsLayout;

    @NonNull
    public final RelativeLayout badgeLayout;

    @NonNull
    public final RelativeLayout notifyLayout;

    @NonNull
    public final RelativeLayout privacyLayout;

    @NonNull
    public final RelativeLayout supportLayout;

    @NonNull
    public final RelativeLayout aboutLayout;

    /**
     * Thirteen AppCompatTextView fields for profile and membership values follow; like the rows,
     * they are told apart only by their position in the constructor.
     */
    @NonNull
    public final AppCompatTextView txtName;

    @NonNull
    public final AppCompatTextView txtEmail;

    @NonNull
    public final AppCompatTextView txtMobile;

    @NonNull
    public final AppCompatTextView txtDob;

    @NonNull
    public final AppCompatTextView txtGender;

    @NonNull
    public final AppCompatTextView txtAddress;

    @NonNull
    public final AppCompatTextView txtCity;

    @NonNull
    public final AppCompatTextView txtCountry;

    @NonNull
    public final AppCompatTextView txtPostal;

    @NonNull
    public final AppCompatTextView txtTickets;

    @NonNull
    public final AppCompatTextView txtPoints;

    @NonNull
    public final AppCompatTextView txtLevel;

    @NonNull
    public final AppCompatTextView txtMember;

    /**
     * These five fields are typed only as View, so callers can change visibility or background
     * directly but need a cast for anything more specific.
     */
    @NonNull
    public final View separator;

    @NonNull
    public final View ticketsSeparator;

    @NonNull
    public final View viewHealth;

    @NonNull
    public final View viewAdvantage;

    @NonNull
    public final View viewSeatSelection;

    /**
     * Passes the component, root and local field count to ViewDataBinding, then copies each of the
     * 45 view arguments into its same-named final field. Because the fields are final, this is the
     * only place they can be set. Positions must match exactly, since most neighbouring parameters
     * share a type.
     */
    protected AccountScreenBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView iconBack, AppCompatImageView iconShare, AppCompatImageView iconFavorite, AppCompatImageView iconSettings, AppCompatImageView iconEdit, AppCompatImageView iconNotify, AppCompatImageView iconHelp, AppCompatImageView iconLogout, LinearLayoutCompat menuTopLayout, LinearLayoutCompat menuBottomLayout, RecyclerView historyList, RecyclerView favoriteList, RelativeLayout profileLayout, RelativeLayout ticketsLayout, RelativeLayout walletLayout, RelativeLayout couponsLayout, RelativeLayout settingsLayout, RelativeLayout languageLayout, RelativeLayout helpLayout, RelativeLayout logoutLayout, RelativeLayout avatarLayout, RelativeLayout rewardsLayout, RelativeLayout badgeLayout, RelativeLayout notifyLayout, RelativeLayout privacyLayout, RelativeLayout supportLayout, RelativeLayout aboutLayout, AppCompatTextView txtName, AppCompatTextView txtEmail, AppCompatTextView txtMobile, AppCompatTextView txtDob, AppCompatTextView txtGender, AppCompatTextView txtAddress, AppCompatTextView txtCity, AppCompatTextView txtCountry, AppCompatTextView txtPostal, AppCompatTextView txtTickets, AppCompatTextView txtPoints, AppCompatTextView txtLevel, AppCompatTextView txtMember, View separator, View ticketsSeparator, View viewHealth, View viewAdvantage, View viewSeatSelection) {
        super(bindingComponent, root, localFieldCount);
        this.iconBack = iconBack;
        this.iconShare = iconShare;
        this.iconFavorite = iconFavorite;
        this.iconSettings = iconSettings;
        this.iconEdit = iconEdit;
        this.iconNotify = iconNotify;
        this.iconHelp = iconHelp;
        this.iconLogout = iconLogout;
        this.menuTopLayout = menuTopLayout;
        this.menuBottomLayout = menuBottomLayout;
        this.historyList = historyList;
        this.favoriteList = favoriteList;
        this.profileLayout = profileLayout;
        this.ticketsLayout = ticketsLayout;
        this.walletLayout = walletLayout;
        this.couponsLayout = couponsLayout;
        this.settingsLayout = settingsLayout;
        this.languageLayout = languageLayout;
        this.helpLayout = helpLayout;
        this.logoutLayout = logoutLayout;
        this.avatarLayout = avatarLayout;
        this.rewardsLayout = rewardsLayout;
        this.badgeLayout = badgeLayout;
        this.notifyLayout = notifyLayout;
        this.privacyLayout = privacyLayout;
        this.supportLayout = supportLayout;
        this.aboutLayout = aboutLayout;
        this.txtName = txtName;
        this.txtEmail = txtEmail;
        this.txtMobile = txtMobile;
        this.txtDob = txtDob;
        this.txtGender = txtGender;
        this.txtAddress = txtAddress;
        this.txtCity = txtCity;
        this.txtCountry = txtCountry;
        this.txtPostal = txtPostal;
        this.txtTickets = txtTickets;
        this.txtPoints = txtPoints;
        this.txtLevel = txtLevel;
        this.txtMember = txtMember;
        this.separator = separator;
        this.ticketsSeparator = ticketsSeparator;
        this.viewHealth = viewHealth;
        this.viewAdvantage = viewAdvantage;
        this.viewSeatSelection = viewSeatSelection;
    }

    /**
     * Binds an existing view with the default binding component. The view must be the root inflated
     * from layout_account, and the mapping for that layout decides which subclass is returned.
     */
    @NonNull
    public static AccountScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the caller's component, which may be null, along with the layout_account id;
     * ViewDataBinding.bind uses that id to pick the binding class, and the cast throws
     * ClassCastException if a different type comes back.
     */
    public static AccountScreenBinding bind(@NonNull View view, @Nullable Object obj) {
        return (AccountScreenBinding) ViewDataBinding.bind(
                obj, view, LayoutIds.layout_account);
    }
}
