/*
 * Resolves data binding requests for this package's layouts. getDataBinder turns a layout resource
 * id into a local index through INTERNAL_LAYOUT_ID_LOOKUP and splits the indices into two ranges.
 * It hands the view to createFirstGroupBinder or createSecondGroupBinder, which check the view's
 * tag string and then construct one binding class per layout. getLayoutId works the other way,
 * from a tag string to a resource id, and convertBrIdToString maps small integer ids to variable
 * names. Three static tables hold the shared state; they are filled once in static initializers
 * and only read afterwards.
 */
package com.bellevik.cinemas.ksa;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import app.ui.binding.TextPairBinding;
import app.ui.binding.SingleTextBinding;
import app.ui.binding.ThreeTextBinding;
import app.ui.binding.SessionsByExperienceBinding;
import app.ui.binding.FormBinding;
import app.ui.binding.ShowtimeDetailsBinding;
import app.ui.binding.PromoBannerBinding;
import app.ui.binding.ShowtimeItemBinding;
import app.ui.binding.FlowTagsBinding;
import app.ui.binding.CardHeaderBinding;
import app.ui.binding.SessionsListBinding;
import app.ui.binding.FlowScreenBinding;
import app.ui.binding.HomeScreenBinding2;
import app.ui.binding.DialogButtonsBinding2;
import app.ui.binding.InputScreenBinding;
import app.ui.binding.MainContentBinding;
import app.ui.binding.ButtonTextBinding;
import app.ui.binding.MembershipInfoBinding2;
import app.ui.binding.OfferScreenBindingImpl;
import app.ui.binding.ContentBindingImpl;
import app.ui.binding.HeaderBindingImpl;
import app.ui.binding.ItemBindingImpl;
import app.ui.binding.FoodBeverageItemBindingImpl;
import app.ui.binding.TitleCardBindingImpl;
import app.ui.binding.BlurHeaderBindingImpl;
import app.ui.binding.CheckLayoutBindingImpl;
import app.ui.binding.ButtonRowBindingImpl;
import app.ui.binding.SessionsCardBindingImpl;
import app.ui.binding.FnbsAlternateitemsBindingImpl;
import app.ui.binding.SessionsBindingImpl;
import app.ui.binding.WebViewBindingImpl;
import app.ui.binding.LoadingAnimationBindingImpl;
import app.ui.binding.ScrollableContentBindingImpl;
import app.ui.binding.LoyaltyDetailsBindingImpl;
import app.ui.binding.SimpleItemBindingImpl;
import app.ui.binding.RecyclerLayoutBinding;
import app.ui.binding.SessionsListBinding2;
import app.ui.binding.ViewPagerLayoutBinding;
import app.ui.binding.ListLayoutBinding2;
import app.ui.binding.CardLayoutBinding;
import app.ui.binding.FilterOptionsBinding;
import app.ui.binding.PaymentSuccessBinding2;
import app.ui.binding.LoyaltyDetailsBinding3;
import app.ui.binding.MembershipInfoBinding4;
import app.ui.binding.OrderNowBinding;
import app.ui.binding.WebViewBinding;
import app.ui.binding.WebPanelBinding;
import app.ui.binding.SignUpFormBindingImpl;
import app.ui.binding.AccurateTextBindingImpl;
import app.ui.binding.LoyaltyDetailsBindingImpl2;
import app.ui.binding.ButtonBarBindingImpl;
import app.ui.binding.OtpVerifyBindingImpl;
import app.ui.binding.EmptyBindingImpl;
import app.ui.binding.CardButtonsBinding;
import app.ui.binding.ProfileFormBindingImpl;
import app.ui.binding.MembershipInfoBindingImpl;
import app.ui.binding.LoyaltyPointsBindingImpl;
import app.ui.binding.LoyaltyDetailsBinding6;
import app.ui.binding.MainContentBinding2;
import app.ui.binding.RecyclerItemBinding;
import app.ui.binding.ImageActionBinding;
import app.ui.binding.MembershipInfoBinding6;
import app.ui.binding.SimpleRowBinding;
import app.ui.binding.ExpandedDetailsBinding;
import app.ui.binding.PlayerControlsBinding;
import app.ui.binding.BlurredCoverBinding;
import app.ui.binding.SettingsPanelBinding;
import app.ui.binding.MainScreenBinding3;
import app.ui.binding.ConstraintCardBinding;
import app.ui.binding.ConstraintTextBinding;
import app.ui.binding.RelativeButtonsBinding;
import app.ui.binding.PaymentCardBindingImpl;
import app.ui.binding.WebViewBinding2;
import app.ui.binding.AlternateItemsBinding;
import app.ui.binding.ScreenContentBinding2;
import app.ui.binding.PaymentSummaryBinding;
import app.ui.binding.EditFormBinding;
import app.ui.binding.SessionsListBinding3;
import app.ui.binding.WebContentBinding2;
import app.ui.binding.PromoBannerBinding2;
import app.ui.binding.HomeScreenBinding3;
import app.ui.binding.MainBinding;
import app.ui.binding.FilmCardBinding;
import app.ui.binding.FlowTagsBinding2;
import app.ui.binding.CinemaSessionBinding;
import app.ui.binding.LoadingBinding2;
import app.ui.binding.CinemaDetailBinding;
import app.ui.binding.FilterBinding;
import app.ui.binding.ItemLabelBindingImpl;
import app.ui.binding.LayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper and overrides its lookups. It has no
 * instance fields, so separate instances give identical answers from the same static tables;
 * collectDependencies adds three further mappers from other packages.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local indices run from 1 to 90, one per layout, in the order the static block lists them. 0
     * is left unused because SparseIntArray.get returns 0 for an absent key, and getDataBinder
     * reads 0 as an unknown layout.
     */
    private static final int LAYOUT_ACTIVITYBIOMETRICAUTHENTICATION = 1;

    private static final int LAYOUT_ACTIVITYBOOKINGCONFIRMATION = 2;

    private static final int LAYOUT_ACTIVITYBOOKINGFAILURE = 3;

    private static final int LAYOUT_ACTIVITYCHAT = 4;

    private static final int LAYOUT_ACTIVITYCHATCONNECT = 5;

    private static final int LAYOUT_ACTIVITYDELIVERYTIME = 6;

    private static final int LAYOUT_ACTIVITYDYNAMICMENU = 7;

    private static final int LAYOUT_ACTIVITYEDITPROFILE = 8;

    private static final int LAYOUT_ACTIVITYERROR = 9;

    private static final int LAYOUT_ACTIVITYFILTER = 10;

    private static final int LAYOUT_ACTIVITYFOODANDDRINKS = 11;

    /**
     * The switches compare against these constants, but the static block stores plain literals, so
     * each constant must equal the literal put for the same layout; here activity_home must be 12
     * in both places.
     */
    private static final int LAYOUT_ACTIVITYHOME = 12;

    private static final int LAYOUT_ACTIVITYLANGUAGE = 13;

    private static final int LAYOUT_ACTIVITYLOGIN = 14;

    private static final int LAYOUT_ACTIVITYMOREFILTERS = 15;

    private static final int LAYOUT_ACTIVITYOFFERBENEFITS = 16;

    private static final int LAYOUT_ACTIVITYOFFERSSHOWTIMES = 17;

    private static final int LAYOUT_ACTIVITYOFFERSWEB = 18;

    private static final int LAYOUT_ACTIVITYONBOARDING = 19;

    private static final int LAYOUT_ACTIVITYORDERFNB = 20;

    private static final int LAYOUT_ACTIVITYOTPSIGNUP = 21;

    private static final int LAYOUT_ACTIVITYOURTHEATRESSHOWTIMES = 22;

    private static final int LAYOUT_ACTIVITYPAYMENTPROCESS = 23;

    private static final int LAYOUT_ACTIVITYPAYMENTTYPE = 24;

    private static final int LAYOUT_ACTIVITYPAYMENTWEBVIEW = 25;

    private static final int LAYOUT_ACTIVITYREDIRECTION = 26;

    private static final int LAYOUT_ACTIVITYSEAT = 27;

    private static final int LAYOUT_ACTIVITYSHOWTIME = 28;

    private static final int LAYOUT_ACTIVITYSIGNUP = 29;

    private static final int LAYOUT_ACTIVITYSIGNUPSUCCESS = 30;

    private static final int LAYOUT_ACTIVITYSPLASH = 31;

    private static final int LAYOUT_ACTIVITYWATCHLIST = 32;

    private static final int LAYOUT_ACTIVITYWEBVIEW = 33;

    /**
     * Indices 34 to 36 cover the fragment layouts. Any new constant needs an index that no other
     * constant uses, because two equal case labels in one switch stop the class from compiling.
     */
    private static final int LAYOUT_FRAGMENTFAVTHEATRES = 34;

    private static final int LAYOUT_FRAGMENTNEARTHEATRES = 35;

    private static final int LAYOUT_FRAGMENTWEBVIEW = 36;

    /**
     * Indices 37 and 38 are the inflate_ layouts; the grouping below depends only on the number,
     * not on the name's prefix.
     */
    private static final int LAYOUT_INFLATEOFFERITEM = 37;

    private static final int LAYOUT_INFLATESHOWTIMESEATS = 38;

    private static final int LAYOUT_LAYOUTBIOMETRICINFOBOTTOMSHEET = 39;

    private static final int LAYOUT_LAYOUTCANCELSUCCESS = 40;

    private static final int LAYOUT_LAYOUTCANCELTICKETS = 41;

    private static final int LAYOUT_LAYOUTFNBSALTERNATEITEMSBOTTOMSHEET = 42;

    private static final int LAYOUT_LAYOUTFNBSCHOOSENREPEATINFOBOTTOMSHEET = 43;

    private static final int LAYOUT_LAYOUTMAINTENANCE = 44;

    private static final int LAYOUT_LAYOUTNOINTERNET = 45;

    private static final int LAYOUT_LAYOUTOFFERDETAILS = 46;

    private static final int LAYOUT_LAYOUTORDERNOW = 47;

    private static final int LAYOUT_LAYOUTRCVSUBITEMS = 48;

    private static final int LAYOUT_LAYOUTSHARESEATS = 49;

    /**
     * 50 is the last index of the first group, because (50 - 1) / 50 = 0 sends nav_header_main to
     * createFirstGroupBinder.
     */
    private static final int LAYOUT_NAVHEADERMAIN = 50;

    /**
     * 51 opens the second group, because (51 - 1) / 50 = 1 routes it to createSecondGroupBinder.
     * Moving a layout across this boundary means moving its case into the other binder method as
     * well.
     */
    private static final int LAYOUT_POPUPRESENDACTIVATION = 51;

    private static final int LAYOUT_POPUPRESETPASSWORD = 52;

    private static final int LAYOUT_POPUPRESETPWDCORPDEALS = 53;

    private static final int LAYOUT_VHSHOWDATEATTRIBUTES = 54;

    private static final int LAYOUT_VIEWHOLDERADDITIONALTERMS = 55;

    private static final int LAYOUT_VIEWHOLDERBOOKINGHISTORY = 56;

    private static final int LAYOUT_VIEWHOLDERCORPDEALS = 57;

    private static final int LAYOUT_VIEWHOLDERCREDITSEXPIRY = 58;

    private static final int LAYOUT_VIEWHOLDERCREDITSSUMMARY = 59;

    private static final int LAYOUT_VIEWHOLDERDONATION = 60;

    private static final int LAYOUT_VIEWHOLDERDYNAMICMENU = 61;

    private static final int LAYOUT_VIEWHOLDERFILMS = 62;

    private static final int LAYOUT_VIEWHOLDERFILTER = 63;

    private static final int LAYOUT_VIEWHOLDERFILTERLOC = 64;

    private static final int LAYOUT_VIEWHOLDERFNBORDERUPCOMING = 65;

    private static final int LAYOUT_VIEWHOLDERFOODANDDRINKSITEMS = 66;

    private static final int LAYOUT_VIEWHOLDERFOODANDDRINKSSUBITEMS = 67;

    private static final int LAYOUT_VIEWHOLDERITEMMODIFIERGROUPS = 68;

    private static final int LAYOUT_VIEWHOLDERLOYALTY = 69;

    private static final int LAYOUT_VIEWHOLDERLOYALTYNEW = 70;

    private static final int LAYOUT_VIEWHOLDERLOYALTYREWARDS = 71;

    private static final int LAYOUT_VIEWHOLDEROFFERBODY = 72;

    private static final int LAYOUT_VIEWHOLDEROFFERHEADER = 73;

    private static final int LAYOUT_VIEWHOLDERPAYMENTSAVEDCARDS = 74;

    private static final int LAYOUT_VIEWHOLDERPREFERENCES = 75;

    private static final int LAYOUT_VIEWHOLDERREWARDFNBITEM = 76;

    private static final int LAYOUT_VIEWHOLDERREWARDITEM = 77;

    private static final int LAYOUT_VIEWHOLDERREWARDS = 78;

    private static final int LAYOUT_VIEWHOLDERSAVEDCARDS = 79;

    private static final int LAYOUT_VIEWHOLDERSHOWDATE = 80;

    private static final int LAYOUT_VIEWHOLDERSHOWDATEATTRIBUTES = 81;

    private static final int LAYOUT_VIEWHOLDERSIGNUPBENEFITS = 82;

    private static final int LAYOUT_VIEWHOLDERSUBITEMMODIFIERGROUPS = 83;

    private static final int LAYOUT_VIEWHOLDERTHEATRES = 84;

    private static final int LAYOUT_VIEWHOLDERTICKETITEM = 85;

    private static final int LAYOUT_VIEWHOLDERFNBORDERDETAILS = 86;

    private static final int LAYOUT_VIEWHOLDEROFFERSCINEMAS = 87;

    private static final int LAYOUT_VIEWHOLDEROFFERSHEADER = 88;

    private static final int LAYOUT_VIEWHOLDEROFFERSSTICKYHEADER = 89;

    /**
     * 90 is the highest index. An index from 91 to 100 would still reach createSecondGroupBinder
     * and return null there unless it also got a case. 101 gives (101 - 1) / 50 = 2, which has no
     * case in getDataBinder at all.
     */
    private static final int LAYOUT_VIEWHOLDEROURTHEATRESSHOWTIMES = 90;

    // Maps resource layout ids to the local indices used by the binder switches.
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(90);

    static {
        // Runs once during class initialization, before any method can read the table. Keys are
        // resource ids from LayoutIds and values are the literals 1 to 90, which must line up with
        // the LAYOUT_ constants. If two LayoutIds fields shared one value, the later put would
        // overwrite the earlier one.
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_biometric_authentication, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_booking_confirmation, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_booking_failure, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_chat, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_chat_connect, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_delivery_time, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_dynamic_menu, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_edit_profile, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_error, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_filter, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_food_and_drinks, 11);
        // activity_home stores 12, the same value as LAYOUT_ACTIVITYHOME, so getDataBinder reaches
        // that case with (12 - 1) / 50 = 0.
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_home, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_language, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_login, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_more_filters, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_offer_benefits, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_offers_showtimes, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_offers_web, 18);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_onboarding, 19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_order_fnb, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_otp_signup, 21);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_ourtheatres_showtimes, 22);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_payment_process, 23);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_payment_type, 24);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_payment_webview, 25);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_redirection, 26);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_seat, 27);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_show_time, 28);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_signup, 29);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_signup_success, 30);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_splash, 31);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_watchlist, 32);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_web_view, 33);
        // The fragment layouts start here at 34. From this point the values still rise by exactly
        // one per entry, matching the constant list.
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_fav_theatres, 34);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_near_theatres, 35);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_webview, 36);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.inflate_offer_item, 37);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.inflate_showtime_seats, 38);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_biometric_info_bottom_sheet, 39);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_cancel_success, 40);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_cancel_tickets, 41);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_fnbs_alternate_items_bottom_sheet, 42);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_fnbs_choose_n_repeat_info_bottom_sheet, 43);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_maintenance, 44);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_no_internet, 45);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_offer_details, 46);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_order_now, 47);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_rcv_sub_items, 48);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_share_seats, 49);
        // nav_header_main at 50 is the last entry that routes to createFirstGroupBinder.
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.nav_header_main, 50);
        // From 51 onward every entry routes to createSecondGroupBinder, because (index - 1) / 50
        // equals 1 for every index from 51 to 90.
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.popup_resend_activation, 51);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.popup_reset_password, 52);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.popup_resetpwd_corp_deals, 53);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.vh_show_date_attributes, 54);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_additional_terms, 55);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_booking_history, 56);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_corp_deals, 57);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_credits_expiry, 58);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_credits_summary, 59);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_donation, 60);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_dynamic_menu, 61);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_films, 62);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_filter, 63);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_filter_loc, 64);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_fnb_order_upcoming, 65);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_food_and_drinks_items, 66);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_food_and_drinks_sub_items, 67);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_item_modifiergroups, 68);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_loyalty, 69);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_loyalty_new, 70);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_loyalty_rewards, 71);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_offer_body, 72);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_offer_header, 73);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_payment_saved_cards, 74);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_preferences, 75);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_reward_fnb_item, 76);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_reward_item, 77);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_rewards, 78);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_saved_cards, 79);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_show_date, 80);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_show_date_attributes, 81);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_signup_benefits, 82);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_subitem_modifiergroups, 83);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_theatres, 84);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_holder_ticket_item, 85);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.viewholder_fnb_orderdetails, 86);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.viewholder_offers_cinemas, 87);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.viewholder_offers_header, 88);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.viewholder_offers_sticky_header, 89);
        // Last of 90 pairs, which fits within the capacity of 90 passed to the SparseIntArray
        // constructor.
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.viewholder_ourtheatres_showtimes, 90);
    }

    /**
     * Builds the binding for indices 1 to 50. The switch picks the layout, and the tag must then
     * be exactly "layout/<layout name>_0". A match returns a new binding over the given view and
     * component. A mismatch throws IllegalArgumentException naming the layout and the tag
     * received. An index with no case returns null. getDataBinder calls this only after confirming
     * that the tag is not null.
     */
    private final ViewDataBinding createFirstGroupBinder(DataBindingComponent bindingComponent,
            View view, int layoutId, Object tag) {
        // Switches on the local index, not on the resource id. Passing a LayoutIds value here
        // instead of its mapped index would not select the intended case.
        switch(layoutId) {
            // Index 1: LayoutIds.activity_biometric_authentication maps here, and (1 - 1) / 50 = 0
            // selects this method.
            case  LAYOUT_ACTIVITYBIOMETRICAUTHENTICATION: {
                // Calling equals on the literal means a tag of any type cannot throw
                // NullPointerException here. A tag that is not an equal String, such as an
                // Integer, fails the test and reaches the throw.
                if ("layout/activity_biometric_authentication_0".equals(tag)) {
                    // Each call builds a new binding object and nothing is cached. The binding
                    // class differs per layout, while callers only see it as ViewDataBinding.
                    return new ShowtimeItemBinding(bindingComponent, view);
                }
                // Throwing, instead of breaking out, keeps a wrong tag from falling through to the
                // final return null. The message appends the received tag, so a tag ending in _1
                // shows up as "Received: layout/activity_biometric_authentication_1".
                throw new IllegalArgumentException("The tag for activity_biometric_authentication is invalid. Received: " + tag);
            }
            // Index 2, from LayoutIds.activity_booking_confirmation. The MainContentBinding
            // returned is typed only as ViewDataBinding, so a caller that needs its own members
            // must cast it.
            case  LAYOUT_ACTIVITYBOOKINGCONFIRMATION: {
                if ("layout/activity_booking_confirmation_0".equals(tag)) {
                    return new MainContentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_booking_confirmation is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYBOOKINGFAILURE: {
                if ("layout/activity_booking_failure_0".equals(tag)) {
                    return new LayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_booking_failure is invalid. Received: " + tag);
            }
            // Index 4, from LayoutIds.activity_chat. Its tag differs from that of
            // activity_chat_connect at index 5 only by the extra word, and each case accepts only
            // its own full string.
            case  LAYOUT_ACTIVITYCHAT: {
                if ("layout/activity_chat_0".equals(tag)) {
                    return new ItemLabelBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCHATCONNECT: {
                if ("layout/activity_chat_connect_0".equals(tag)) {
                    return new SimpleItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_chat_connect is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYDELIVERYTIME: {
                if ("layout/activity_delivery_time_0".equals(tag)) {
                    return new FilterOptionsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_delivery_time is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYDYNAMICMENU: {
                if ("layout/activity_dynamic_menu_0".equals(tag)) {
                    return new SignUpFormBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_dynamic_menu is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYEDITPROFILE: {
                if ("layout/activity_edit_profile_0".equals(tag)) {
                    return new ProfileFormBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
            }
            // Index 9, from LayoutIds.activity_error. As in every case, any tag with a suffix
            // other than _0 is rejected with IllegalArgumentException.
            case  LAYOUT_ACTIVITYERROR: {
                if ("layout/activity_error_0".equals(tag)) {
                    return new ImageActionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_error is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYFILTER: {
                if ("layout/activity_filter_0".equals(tag)) {
                    return new MainScreenBinding3(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_filter is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYFOODANDDRINKS: {
                if ("layout/activity_food_and_drinks_0".equals(tag)) {
                    return new ScreenContentBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_food_and_drinks is invalid. Received: " + tag);
            }
            // Index 12, from LayoutIds.activity_home. getLayoutId("layout/activity_home_0")
            // returns that same resource id, so a tag read from the view leads back to this case.
            case  LAYOUT_ACTIVITYHOME: {
                if ("layout/activity_home_0".equals(tag)) {
                    return new MainBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYLANGUAGE: {
                if ("layout/activity_language_0".equals(tag)) {
                    return new FilterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYLOGIN: {
                if ("layout/activity_login_0".equals(tag)) {
                    return new FormBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYMOREFILTERS: {
                if ("layout/activity_more_filters_0".equals(tag)) {
                    return new FlowScreenBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_more_filters is invalid. Received: " + tag);
            }
            // Index 16. The tag string matched here is also the key InnerLayoutIdLookup stores for
            // LayoutIds.activity_offer_benefits, so both places must change together if the layout
            // is renamed.
            case  LAYOUT_ACTIVITYOFFERBENEFITS: {
                if ("layout/activity_offer_benefits_0".equals(tag)) {
                    return new OfferScreenBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_offer_benefits is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYOFFERSSHOWTIMES: {
                if ("layout/activity_offers_showtimes_0".equals(tag)) {
                    return new BlurHeaderBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_offers_showtimes is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYOFFERSWEB: {
                if ("layout/activity_offers_web_0".equals(tag)) {
                    return new WebViewBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_offers_web is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYONBOARDING: {
                if ("layout/activity_onboarding_0".equals(tag)) {
                    return new ViewPagerLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYORDERFNB: {
                if ("layout/activity_order_fnb_0".equals(tag)) {
                    return new OrderNowBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_order_fnb is invalid. Received: " + tag);
            }
            // Index 21, from LayoutIds.activity_otp_signup. If the view's tag names a different
            // layout, this case throws rather than trying another case.
            case  LAYOUT_ACTIVITYOTPSIGNUP: {
                if ("layout/activity_otp_signup_0".equals(tag)) {
                    return new OtpVerifyBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_otp_signup is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYOURTHEATRESSHOWTIMES: {
                if ("layout/activity_ourtheatres_showtimes_0".equals(tag)) {
                    return new MainContentBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_ourtheatres_showtimes is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPAYMENTPROCESS: {
                if ("layout/activity_payment_process_0".equals(tag)) {
                    return new PlayerControlsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_payment_process is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPAYMENTTYPE: {
                if ("layout/activity_payment_type_0".equals(tag)) {
                    return new PaymentCardBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_payment_type is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPAYMENTWEBVIEW: {
                if ("layout/activity_payment_webview_0".equals(tag)) {
                    return new WebContentBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_payment_webview is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYREDIRECTION: {
                if ("layout/activity_redirection_0".equals(tag)) {
                    return new LoadingBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_redirection is invalid. Received: " + tag);
            }
            // Index 27, from LayoutIds.activity_seat. The layout id passed in and the view's tag
            // must name the same layout, or the call fails here.
            case  LAYOUT_ACTIVITYSEAT: {
                if ("layout/activity_seat_0".equals(tag)) {
                    return new ShowtimeDetailsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_seat is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSHOWTIME: {
                if ("layout/activity_show_time_0".equals(tag)) {
                    return new HomeScreenBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_show_time is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSIGNUP: {
                if ("layout/activity_signup_0".equals(tag)) {
                    return new ContentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_signup is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSIGNUPSUCCESS: {
                if ("layout/activity_signup_success_0".equals(tag)) {
                    return new CheckLayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_signup_success is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSPLASH: {
                if ("layout/activity_splash_0".equals(tag)) {
                    return new LoadingAnimationBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYWATCHLIST: {
                if ("layout/activity_watchlist_0".equals(tag)) {
                    return new ListLayoutBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_watchlist is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYWEBVIEW: {
                if ("layout/activity_web_view_0".equals(tag)) {
                    return new WebViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
            }
            // Index 34, the first fragment layout. Fragments follow the same tag rule as the
            // activity layouts above.
            case  LAYOUT_FRAGMENTFAVTHEATRES: {
                if ("layout/fragment_fav_theatres_0".equals(tag)) {
                    return new EmptyBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_fav_theatres is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTNEARTHEATRES: {
                if ("layout/fragment_near_theatres_0".equals(tag)) {
                    return new BlurredCoverBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_near_theatres is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTWEBVIEW: {
                if ("layout/fragment_webview_0".equals(tag)) {
                    return new WebViewBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
            }
            // Index 37, from LayoutIds.inflate_offer_item. This layout also gets its binding only
            // through this method, since (37 - 1) / 50 = 0.
            case  LAYOUT_INFLATEOFFERITEM: {
                if ("layout/inflate_offer_item_0".equals(tag)) {
                    return new PromoBannerBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inflate_offer_item is invalid. Received: " + tag);
            }
            case  LAYOUT_INFLATESHOWTIMESEATS: {
                if ("layout/inflate_showtime_seats_0".equals(tag)) {
                    return new TextPairBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inflate_showtime_seats is invalid. Received: " + tag);
            }
            // Index 39, the first of the layout_ prefixed entries. The prefix appears twice in the
            // tag, as "layout/layout_", and both parts are required.
            case  LAYOUT_LAYOUTBIOMETRICINFOBOTTOMSHEET: {
                if ("layout/layout_biometric_info_bottom_sheet_0".equals(tag)) {
                    return new DialogButtonsBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_biometric_info_bottom_sheet is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTCANCELSUCCESS: {
                if ("layout/layout_cancel_success_0".equals(tag)) {
                    return new HeaderBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_cancel_success is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTCANCELTICKETS: {
                if ("layout/layout_cancel_tickets_0".equals(tag)) {
                    return new ButtonRowBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_cancel_tickets is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTFNBSALTERNATEITEMSBOTTOMSHEET: {
                if ("layout/layout_fnbs_alternate_items_bottom_sheet_0".equals(tag)) {
                    return new ScrollableContentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_fnbs_alternate_items_bottom_sheet is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTFNBSCHOOSENREPEATINFOBOTTOMSHEET: {
                if ("layout/layout_fnbs_choose_n_repeat_info_bottom_sheet_0".equals(tag)) {
                    return new CardLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_fnbs_choose_n_repeat_info_bottom_sheet is invalid. Received: " + tag);
            }
            // Index 44, from LayoutIds.layout_maintenance. A null tag never reaches this check,
            // because getDataBinder throws RuntimeException first.
            case  LAYOUT_LAYOUTMAINTENANCE: {
                if ("layout/layout_maintenance_0".equals(tag)) {
                    return new WebPanelBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_maintenance is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTNOINTERNET: {
                if ("layout/layout_no_internet_0".equals(tag)) {
                    return new CardButtonsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_no_internet is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTOFFERDETAILS: {
                if ("layout/layout_offer_details_0".equals(tag)) {
                    return new RecyclerItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_offer_details is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTORDERNOW: {
                if ("layout/layout_order_now_0".equals(tag)) {
                    return new SettingsPanelBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_order_now is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTRCVSUBITEMS: {
                if ("layout/layout_rcv_sub_items_0".equals(tag)) {
                    return new AlternateItemsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_rcv_sub_items is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTSHARESEATS: {
                if ("layout/layout_share_seats_0".equals(tag)) {
                    return new HomeScreenBinding3(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_share_seats is invalid. Received: " + tag);
            }
            // Index 50, the last case this method holds. Index 51 belongs to the other method even
            // though the constants continue without a break.
            case  LAYOUT_NAVHEADERMAIN: {
                if ("layout/nav_header_main_0".equals(tag)) {
                    return new CinemaDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
            }
        }
        // Reached only when layoutId matches no case. getDataBinder passes only 1 to 50 here, and
        // each of those has a case, so on that path every call either returns a binding or throws.
        return null;
    }

    /**
     * Does the same work as createFirstGroupBinder for indices 51 to 90. A matching tag gives a
     * new binding, a wrong tag throws IllegalArgumentException with the received value, and an
     * index without a case returns null.
     */
    private final ViewDataBinding createSecondGroupBinder(DataBindingComponent bindingComponent,
            View view, int layoutId, Object tag) {
        // Receives the local index unchanged. The group arithmetic in getDataBinder only chooses
        // the method and does not rebase the index, so cases here use 51 to 90.
        switch(layoutId) {
            // Index 51: (51 - 1) / 50 = 1 in getDataBinder brings
            // LayoutIds.popup_resend_activation here.
            case  LAYOUT_POPUPRESENDACTIVATION: {
                if ("layout/popup_resend_activation_0".equals(tag)) {
                    return new PromoBannerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for popup_resend_activation is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPRESETPASSWORD: {
                if ("layout/popup_reset_password_0".equals(tag)) {
                    return new InputScreenBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for popup_reset_password is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPRESETPWDCORPDEALS: {
                if ("layout/popup_resetpwd_corp_deals_0".equals(tag)) {
                    return new ItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for popup_resetpwd_corp_deals is invalid. Received: " + tag);
            }
            // Index 54. The vh_ prefix makes this tag differ from view_holder_show_date_attributes
            // at index 81, and each case accepts only its own string.
            case  LAYOUT_VHSHOWDATEATTRIBUTES: {
                if ("layout/vh_show_date_attributes_0".equals(tag)) {
                    return new SessionsCardBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for vh_show_date_attributes is invalid. Received: " + tag);
            }
            // Index 55, the first of the view_holder_ layouts; the rest follow in the same order
            // as the constants.
            case  LAYOUT_VIEWHOLDERADDITIONALTERMS: {
                if ("layout/view_holder_additional_terms_0".equals(tag)) {
                    return new LoyaltyDetailsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_additional_terms is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERBOOKINGHISTORY: {
                if ("layout/view_holder_booking_history_0".equals(tag)) {
                    return new PaymentSuccessBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_booking_history is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERCORPDEALS: {
                if ("layout/view_holder_corp_deals_0".equals(tag)) {
                    return new AccurateTextBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_corp_deals is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERCREDITSEXPIRY: {
                if ("layout/view_holder_credits_expiry_0".equals(tag)) {
                    return new MembershipInfoBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_credits_expiry is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERCREDITSSUMMARY: {
                if ("layout/view_holder_credits_summary_0".equals(tag)) {
                    return new MembershipInfoBinding6(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_credits_summary is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERDONATION: {
                if ("layout/view_holder_donation_0".equals(tag)) {
                    return new ConstraintCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_donation is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERDYNAMICMENU: {
                if ("layout/view_holder_dynamic_menu_0".equals(tag)) {
                    return new PaymentSummaryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_dynamic_menu is invalid. Received: " + tag);
            }
            // Index 62, from LayoutIds.view_holder_films. Each call returns a new binding, which
            // suits a view holder that builds one binding per inflated item view.
            case  LAYOUT_VIEWHOLDERFILMS: {
                if ("layout/view_holder_films_0".equals(tag)) {
                    return new FilmCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_films is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERFILTER: {
                if ("layout/view_holder_filter_0".equals(tag)) {
                    return new SingleTextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_filter is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERFILTERLOC: {
                if ("layout/view_holder_filter_loc_0".equals(tag)) {
                    return new FlowTagsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_filter_loc is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERFNBORDERUPCOMING: {
                if ("layout/view_holder_fnb_order_upcoming_0".equals(tag)) {
                    return new ButtonTextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_fnb_order_upcoming is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERFOODANDDRINKSITEMS: {
                if ("layout/view_holder_food_and_drinks_items_0".equals(tag)) {
                    return new FoodBeverageItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_food_and_drinks_items is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERFOODANDDRINKSSUBITEMS: {
                if ("layout/view_holder_food_and_drinks_sub_items_0".equals(tag)) {
                    return new FnbsAlternateitemsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_food_and_drinks_sub_items is invalid. Received: " + tag);
            }
            // Index 68, from LayoutIds.view_holder_item_modifiergroups. Its tag and the one at
            // index 83 differ by "item" versus "subitem", and each is matched exactly.
            case  LAYOUT_VIEWHOLDERITEMMODIFIERGROUPS: {
                if ("layout/view_holder_item_modifiergroups_0".equals(tag)) {
                    return new RecyclerLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_item_modifiergroups is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERLOYALTY: {
                if ("layout/view_holder_loyalty_0".equals(tag)) {
                    return new LoyaltyDetailsBinding3(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_loyalty is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERLOYALTYNEW: {
                if ("layout/view_holder_loyalty_new_0".equals(tag)) {
                    return new LoyaltyDetailsBindingImpl2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_loyalty_new is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERLOYALTYREWARDS: {
                if ("layout/view_holder_loyalty_rewards_0".equals(tag)) {
                    return new LoyaltyPointsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_loyalty_rewards is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDEROFFERBODY: {
                if ("layout/view_holder_offer_body_0".equals(tag)) {
                    return new SimpleRowBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_offer_body is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDEROFFERHEADER: {
                if ("layout/view_holder_offer_header_0".equals(tag)) {
                    return new ConstraintTextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_offer_header is invalid. Received: " + tag);
            }
            // Index 74, from LayoutIds.view_holder_payment_saved_cards. Its tag is distinct from
            // view_holder_saved_cards at index 79 because of the extra word.
            case  LAYOUT_VIEWHOLDERPAYMENTSAVEDCARDS: {
                if ("layout/view_holder_payment_saved_cards_0".equals(tag)) {
                    return new EditFormBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_payment_saved_cards is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERPREFERENCES: {
                if ("layout/view_holder_preferences_0".equals(tag)) {
                    return new FlowTagsBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_preferences is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERREWARDFNBITEM: {
                if ("layout/view_holder_reward_fnb_item_0".equals(tag)) {
                    return new ThreeTextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_reward_fnb_item is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERREWARDITEM: {
                if ("layout/view_holder_reward_item_0".equals(tag)) {
                    return new CardHeaderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_reward_item is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERREWARDS: {
                if ("layout/view_holder_rewards_0".equals(tag)) {
                    return new MembershipInfoBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_rewards is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERSAVEDCARDS: {
                if ("layout/view_holder_saved_cards_0".equals(tag)) {
                    return new TitleCardBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_saved_cards is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERSHOWDATE: {
                if ("layout/view_holder_show_date_0".equals(tag)) {
                    return new SessionsListBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_show_date is invalid. Received: " + tag);
            }
            // Index 81. A view tagged "layout/vh_show_date_attributes_0" but passed with this
            // layout's id throws here, because the tag comparison is exact.
            case  LAYOUT_VIEWHOLDERSHOWDATEATTRIBUTES: {
                if ("layout/view_holder_show_date_attributes_0".equals(tag)) {
                    return new SessionsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_show_date_attributes is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERSIGNUPBENEFITS: {
                if ("layout/view_holder_signup_benefits_0".equals(tag)) {
                    return new MembershipInfoBinding4(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_signup_benefits is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERSUBITEMMODIFIERGROUPS: {
                if ("layout/view_holder_subitem_modifiergroups_0".equals(tag)) {
                    return new ButtonBarBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_subitem_modifiergroups is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERTHEATRES: {
                if ("layout/view_holder_theatres_0".equals(tag)) {
                    return new LoyaltyDetailsBinding6(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_theatres is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDERTICKETITEM: {
                if ("layout/view_holder_ticket_item_0".equals(tag)) {
                    return new ExpandedDetailsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_ticket_item is invalid. Received: " + tag);
            }
            // Index 86, the first of the viewholder_ layouts, which have no underscore after
            // "view". Their tags must be written the same way.
            case  LAYOUT_VIEWHOLDERFNBORDERDETAILS: {
                if ("layout/viewholder_fnb_orderdetails_0".equals(tag)) {
                    return new RelativeButtonsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for viewholder_fnb_orderdetails is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDEROFFERSCINEMAS: {
                if ("layout/viewholder_offers_cinemas_0".equals(tag)) {
                    return new SessionsListBinding3(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for viewholder_offers_cinemas is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDEROFFERSHEADER: {
                if ("layout/viewholder_offers_header_0".equals(tag)) {
                    return new CinemaSessionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for viewholder_offers_header is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOLDEROFFERSSTICKYHEADER: {
                if ("layout/viewholder_offers_sticky_header_0".equals(tag)) {
                    return new SessionsByExperienceBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for viewholder_offers_sticky_header is invalid. Received: " + tag);
            }
            // Index 90, the highest index; (90 - 1) / 50 = 1 keeps it in this method.
            case  LAYOUT_VIEWHOLDEROURTHEATRESSHOWTIMES: {
                if ("layout/viewholder_ourtheatres_showtimes_0".equals(tag)) {
                    return new SessionsListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for viewholder_ourtheatres_showtimes is invalid. Received: " + tag);
            }
        }
        // Reached only for an index with no case here. Every index from 51 to 90 has one, so
        // through getDataBinder this line gives null only if the index table and these cases fall
        // out of step.
        return null;
    }

    /**
     * Lists other mappers alongside this one and returns a new list with three new mapper objects
     * on each call. A caller that wants to reuse them has to keep the list.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A capacity of 3 matches the three adds that follow, so the list does not grow.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        // The library's base adapters mapper comes first, followed by the mappers from two other
        // packages.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.zentenia.amc.network.DataBinderMapperImpl());
        result.add(new com.zaihuishou.expandablerecycleradapter.DataBinderMapperImpl());
        return result;
    }

    /**
     * Entry point for one root view. The resource id becomes a local index. An index of 0 means
     * this mapper does not know the layout, and the method returns null without reading the tag.
     * Otherwise a null tag throws, and the index picks the binder method. For example, index 12
     * gives (12 - 1) / 50 = 0 and goes to createFirstGroupBinder, while index 75 gives 74 / 50 = 1
     * and goes to createSecondGroupBinder.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        // SparseIntArray.get returns 0 for an absent key, so a resource id this table lacks
        // becomes 0 and ends at the final return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // The test relies on every stored index being at least 1, which the static block ensures
        // by starting at 1.
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout is known, so views of unknown layouts may
            // carry any tag, or none, without error.
            final Object tag = view.getTag();
            if(tag == null) {
                // A missing tag counts as an error rather than an unknown layout, because the id
                // has already matched a layout this mapper owns.
                throw new RuntimeException("view must have a tag");
            }
            // Local indices are split into groups of 50, one binder method per group.
            switch((localizedLayoutId - 1) / 50) {
                // Subtracting 1 first keeps 50 in this group. Without it, 50 / 50 would give 1,
                // and nav_header_main would go to the second method, which has no case for it and
                // would return null.
                case 0: {
                    return createFirstGroupBinder(bindingComponent, view, localizedLayoutId, tag);
                }
                // Indices 51 to 90 land here. After the subtraction, integer division gives 1 for
                // every value from 50 to 99.
                case 1: {
                    return createSecondGroupBinder(bindingComponent, view, localizedLayoutId, tag);
                }
            }
        }
        // Null results both when the layout id is absent from the table and when a binder method
        // finds no case; neither throws.
        return null;
    }

    /**
     * Overload for a layout given as several root views. A null or empty array returns null before
     * any lookup. For a known layout it reads only the first view's tag and throws if that tag is
     * null. Every other path returns null without building a binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        // Testing for null before reading length keeps views.length from throwing
        // NullPointerException.
        if(views == null || views.length == 0) {
            return null;
        }
        // Uses the same convention as the single-view overload, where 0 means the layout id is not
        // in this mapper's table.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only views[0] is inspected; the other elements are never read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Maps a tag string back to the layout resource id, not to the local index; getDataBinder
     * converts that id again through INTERNAL_LAYOUT_ID_LOOKUP. Null and unmatched tags both give
     * 0, for example "layout/activity_home_1", or "activity_home_0" without the "layout/" prefix.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 at once. Because the map holds no null key, a lookup would also end
        // in 0.
        if (tag == null) {
            return 0;
        }
        // The first use of InnerLayoutIdLookup here runs its static initializer. The 90-entry map
        // is therefore built on the first call with a non-null tag, not when the outer class
        // loads.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check comes before unboxing, because unboxing a null Integer would throw
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the name stored for an id; for example, 12 gives "homeVM". Ids outside 0 to 27,
     * including negatives, give null, because SparseArray.get returns null for an absent key. The
     * first call initializes InnerBrLookup.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Keeps the id-to-name table in its own class, so it is filled only when convertBrIdToString
     * first reads it. Its contents do not depend on the layout tables.
     */
    private static class InnerBrLookup {
        /**
         * A capacity of 28 matches the ids 0 to 27 put below.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(28);

        static {
            // Id 0 maps to "_all", and the other names follow in ascending id order from 1 to 27
            // with no gaps.
            sKeys.put(0, "_all");
            sKeys.put(1, "EditProfileVM");
            sKeys.put(2, "LoginVM");
            sKeys.put(3, "SignUpVM");
            sKeys.put(4, "confirmationVM");
            sKeys.put(5, "dynamicMenuVM");
            sKeys.put(6, "films");
            sKeys.put(7, "filterVM");
            sKeys.put(8, "foodAndDrinkVM");
            sKeys.put(9, "foodAndDrinksAttr");
            sKeys.put(10, "foodAndDrinksItems");
            sKeys.put(11, "historyData");
            sKeys.put(12, "homeVM");
            sKeys.put(13, "languageVM");
            sKeys.put(14, "loyaltyData");
            sKeys.put(15, "morefilterVM");
            sKeys.put(16, "offerShowTimeVM");
            sKeys.put(17, "onboardVM");
            sKeys.put(18, "orderFnbVM");
            sKeys.put(19, "paymentTypeVM");
            sKeys.put(20, "paymentWebviewVM");
            sKeys.put(21, "rewards");
            sKeys.put(22, "seatSelecionVM");
            // "showTime" at 23 and "showtime" at 25 are distinct strings, and both can be stored
            // because the table is keyed by id, not by name.
            sKeys.put(23, "showTime");
            sKeys.put(24, "showTimeVM");
            sKeys.put(25, "showtime");
            sKeys.put(26, "splashVM");
            // Last entry, so 27 is the highest id that returns a name.
            sKeys.put(27, "webviewVM");
        }
    }

    /**
     * Works in the reverse direction of the binder methods' tag checks. Each key is the exact tag
     * string that a case accepts, and each value is the resource id that INTERNAL_LAYOUT_ID_LOOKUP
     * turns into that case's index. For example, "layout/activity_home_0" gives
     * LayoutIds.activity_home, which the outer table maps to 12.
     */
    private static class InnerLayoutIdLookup {
        /**
         * An initial capacity of 90 makes HashMap allocate a 128-slot table with a resize
         * threshold of 96 at the default 0.75 load factor. The 90 puts below therefore never
         * trigger a resize.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(90);

        static {
            // Keys are case-sensitive and include both the "layout/" prefix and the "_0" suffix. A
            // key added here whose layout lacks an index and a case would let getLayoutId return
            // an id for which getDataBinder then yields no binding.
            sKeys.put("layout/activity_biometric_authentication_0", LayoutIds.activity_biometric_authentication);
            sKeys.put("layout/activity_booking_confirmation_0", LayoutIds.activity_booking_confirmation);
            sKeys.put("layout/activity_booking_failure_0", LayoutIds.activity_booking_failure);
            sKeys.put("layout/activity_chat_0", LayoutIds.activity_chat);
            sKeys.put("layout/activity_chat_connect_0", LayoutIds.activity_chat_connect);
            sKeys.put("layout/activity_delivery_time_0", LayoutIds.activity_delivery_time);
            sKeys.put("layout/activity_dynamic_menu_0", LayoutIds.activity_dynamic_menu);
            sKeys.put("layout/activity_edit_profile_0", LayoutIds.activity_edit_profile);
            sKeys.put("layout/activity_error_0", LayoutIds.activity_error);
            sKeys.put("layout/activity_filter_0", LayoutIds.activity_filter);
            sKeys.put("layout/activity_food_and_drinks_0", LayoutIds.activity_food_and_drinks);
            // The round trip from this key gives LayoutIds.activity_home, then index 12, then the
            // case that accepts exactly this string.
            sKeys.put("layout/activity_home_0", LayoutIds.activity_home);
            sKeys.put("layout/activity_language_0", LayoutIds.activity_language);
            sKeys.put("layout/activity_login_0", LayoutIds.activity_login);
            sKeys.put("layout/activity_more_filters_0", LayoutIds.activity_more_filters);
            sKeys.put("layout/activity_offer_benefits_0", LayoutIds.activity_offer_benefits);
            sKeys.put("layout/activity_offers_showtimes_0", LayoutIds.activity_offers_showtimes);
            sKeys.put("layout/activity_offers_web_0", LayoutIds.activity_offers_web);
            sKeys.put("layout/activity_onboarding_0", LayoutIds.activity_onboarding);
            sKeys.put("layout/activity_order_fnb_0", LayoutIds.activity_order_fnb);
            sKeys.put("layout/activity_otp_signup_0", LayoutIds.activity_otp_signup);
            sKeys.put("layout/activity_ourtheatres_showtimes_0", LayoutIds.activity_ourtheatres_showtimes);
            sKeys.put("layout/activity_payment_process_0", LayoutIds.activity_payment_process);
            sKeys.put("layout/activity_payment_type_0", LayoutIds.activity_payment_type);
            sKeys.put("layout/activity_payment_webview_0", LayoutIds.activity_payment_webview);
            sKeys.put("layout/activity_redirection_0", LayoutIds.activity_redirection);
            sKeys.put("layout/activity_seat_0", LayoutIds.activity_seat);
            sKeys.put("layout/activity_show_time_0", LayoutIds.activity_show_time);
            sKeys.put("layout/activity_signup_0", LayoutIds.activity_signup);
            sKeys.put("layout/activity_signup_success_0", LayoutIds.activity_signup_success);
            sKeys.put("layout/activity_splash_0", LayoutIds.activity_splash);
            sKeys.put("layout/activity_watchlist_0", LayoutIds.activity_watchlist);
            sKeys.put("layout/activity_web_view_0", LayoutIds.activity_web_view);
            sKeys.put("layout/fragment_fav_theatres_0", LayoutIds.fragment_fav_theatres);
            sKeys.put("layout/fragment_near_theatres_0", LayoutIds.fragment_near_theatres);
            sKeys.put("layout/fragment_webview_0", LayoutIds.fragment_webview);
            sKeys.put("layout/inflate_offer_item_0", LayoutIds.inflate_offer_item);
            sKeys.put("layout/inflate_showtime_seats_0", LayoutIds.inflate_showtime_seats);
            sKeys.put("layout/layout_biometric_info_bottom_sheet_0", LayoutIds.layout_biometric_info_bottom_sheet);
            sKeys.put("layout/layout_cancel_success_0", LayoutIds.layout_cancel_success);
            sKeys.put("layout/layout_cancel_tickets_0", LayoutIds.layout_cancel_tickets);
            sKeys.put("layout/layout_fnbs_alternate_items_bottom_sheet_0", LayoutIds.layout_fnbs_alternate_items_bottom_sheet);
            sKeys.put("layout/layout_fnbs_choose_n_repeat_info_bottom_sheet_0", LayoutIds.layout_fnbs_choose_n_repeat_info_bottom_sheet);
            sKeys.put("layout/layout_maintenance_0", LayoutIds.layout_maintenance);
            sKeys.put("layout/layout_no_internet_0", LayoutIds.layout_no_internet);
            sKeys.put("layout/layout_offer_details_0", LayoutIds.layout_offer_details);
            sKeys.put("layout/layout_order_now_0", LayoutIds.layout_order_now);
            sKeys.put("layout/layout_rcv_sub_items_0", LayoutIds.layout_rcv_sub_items);
            sKeys.put("layout/layout_share_seats_0", LayoutIds.layout_share_seats);
            // nav_header_main, index 50 in the outer table, is the last tag accepted by
            // createFirstGroupBinder.
            sKeys.put("layout/nav_header_main_0", LayoutIds.nav_header_main);
            // From here on, the tags correspond to indices 51 to 90 and to
            // createSecondGroupBinder.
            sKeys.put("layout/popup_resend_activation_0", LayoutIds.popup_resend_activation);
            sKeys.put("layout/popup_reset_password_0", LayoutIds.popup_reset_password);
            sKeys.put("layout/popup_resetpwd_corp_deals_0", LayoutIds.popup_resetpwd_corp_deals);
            sKeys.put("layout/vh_show_date_attributes_0", LayoutIds.vh_show_date_attributes);
            sKeys.put("layout/view_holder_additional_terms_0", LayoutIds.view_holder_additional_terms);
            sKeys.put("layout/view_holder_booking_history_0", LayoutIds.view_holder_booking_history);
            sKeys.put("layout/view_holder_corp_deals_0", LayoutIds.view_holder_corp_deals);
            sKeys.put("layout/view_holder_credits_expiry_0", LayoutIds.view_holder_credits_expiry);
            sKeys.put("layout/view_holder_credits_summary_0", LayoutIds.view_holder_credits_summary);
            sKeys.put("layout/view_holder_donation_0", LayoutIds.view_holder_donation);
            sKeys.put("layout/view_holder_dynamic_menu_0", LayoutIds.view_holder_dynamic_menu);
            sKeys.put("layout/view_holder_films_0", LayoutIds.view_holder_films);
            sKeys.put("layout/view_holder_filter_0", LayoutIds.view_holder_filter);
            sKeys.put("layout/view_holder_filter_loc_0", LayoutIds.view_holder_filter_loc);
            sKeys.put("layout/view_holder_fnb_order_upcoming_0", LayoutIds.view_holder_fnb_order_upcoming);
            sKeys.put("layout/view_holder_food_and_drinks_items_0", LayoutIds.view_holder_food_and_drinks_items);
            sKeys.put("layout/view_holder_food_and_drinks_sub_items_0", LayoutIds.view_holder_food_and_drinks_sub_items);
            sKeys.put("layout/view_holder_item_modifiergroups_0", LayoutIds.view_holder_item_modifiergroups);
            sKeys.put("layout/view_holder_loyalty_0", LayoutIds.view_holder_loyalty);
            sKeys.put("layout/view_holder_loyalty_new_0", LayoutIds.view_holder_loyalty_new);
            sKeys.put("layout/view_holder_loyalty_rewards_0", LayoutIds.view_holder_loyalty_rewards);
            sKeys.put("layout/view_holder_offer_body_0", LayoutIds.view_holder_offer_body);
            sKeys.put("layout/view_holder_offer_header_0", LayoutIds.view_holder_offer_header);
            sKeys.put("layout/view_holder_payment_saved_cards_0", LayoutIds.view_holder_payment_saved_cards);
            sKeys.put("layout/view_holder_preferences_0", LayoutIds.view_holder_preferences);
            sKeys.put("layout/view_holder_reward_fnb_item_0", LayoutIds.view_holder_reward_fnb_item);
            sKeys.put("layout/view_holder_reward_item_0", LayoutIds.view_holder_reward_item);
            sKeys.put("layout/view_holder_rewards_0", LayoutIds.view_holder_rewards);
            sKeys.put("layout/view_holder_saved_cards_0", LayoutIds.view_holder_saved_cards);
            sKeys.put("layout/view_holder_show_date_0", LayoutIds.view_holder_show_date);
            sKeys.put("layout/view_holder_show_date_attributes_0", LayoutIds.view_holder_show_date_attributes);
            sKeys.put("layout/view_holder_signup_benefits_0", LayoutIds.view_holder_signup_benefits);
            sKeys.put("layout/view_holder_subitem_modifiergroups_0", LayoutIds.view_holder_subitem_modifiergroups);
            sKeys.put("layout/view_holder_theatres_0", LayoutIds.view_holder_theatres);
            sKeys.put("layout/view_holder_ticket_item_0", LayoutIds.view_holder_ticket_item);
            sKeys.put("layout/viewholder_fnb_orderdetails_0", LayoutIds.viewholder_fnb_orderdetails);
            sKeys.put("layout/viewholder_offers_cinemas_0", LayoutIds.viewholder_offers_cinemas);
            sKeys.put("layout/viewholder_offers_header_0", LayoutIds.viewholder_offers_header);
            sKeys.put("layout/viewholder_offers_sticky_header_0", LayoutIds.viewholder_offers_sticky_header);
            // Last of 90 entries, matching the 90 entries of INTERNAL_LAYOUT_ID_LOOKUP. Both
            // tables and both switches list the same layouts in the same order.
            sKeys.put("layout/viewholder_ourtheatres_showtimes_0", LayoutIds.viewholder_ourtheatres_showtimes);
        }
    }
}
