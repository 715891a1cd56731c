/*
 * Inflates each layout listed in mapped through DataBindingUtil and checks by reflection that the
 * returned binding is exactly the listed class and that its public view and nested-binding fields
 * are non-null. The single test drives the loop over the pairs. assertViewsSet walks the binding's
 * class chain up to ViewDataBinding and recurses into included bindings, building a dotted path
 * for failure messages. Nothing carries over between iterations except the themed inflater.
 */
package app.ui.binding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.bellevik.cinemas.ksa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Inflates every layout the app's data-binding mapper maps, through DataBindingUtil as the screens
 * do, and checks that it gives the mapped binding class with all its view fields (and those of its
 * included bindings) set. A wrong root tag, a missing id or a view of another type fails it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {

    /**
     * Each pair is a layout resource and the binding class DataBindingUtil must return for it. The
     * check compares exact classes, so each entry names the concrete generated class, whether or
     * not it ends in Impl. A data-binding layout with no entry here is not inflated by this test.
     */
    private val mapped = listOf(
            R.layout.activity_biometric_authentication to ShowtimeItemBinding::class.java,
            R.layout.activity_booking_confirmation to MainContentBinding::class.java,
            R.layout.activity_booking_failure to LayoutBindingImpl::class.java,
            R.layout.activity_chat to ItemLabelBindingImpl::class.java,
            R.layout.activity_chat_connect to SimpleItemBindingImpl::class.java,
            R.layout.activity_delivery_time to FilterOptionsBinding::class.java,
            R.layout.activity_dynamic_menu to SignUpFormBindingImpl::class.java,
            R.layout.activity_edit_profile to ProfileFormBindingImpl::class.java,
            R.layout.activity_error to ImageActionBinding::class.java,
            R.layout.activity_filter to MainScreenBinding3::class.java,
            R.layout.activity_food_and_drinks to ScreenContentBinding2::class.java,
            R.layout.activity_home to MainBinding::class.java,
            R.layout.activity_language to FilterBinding::class.java,
            R.layout.activity_login to FormBinding::class.java,
            R.layout.activity_more_filters to FlowScreenBinding::class.java,
            R.layout.activity_offer_benefits to OfferScreenBindingImpl::class.java,
            R.layout.activity_offers_showtimes to BlurHeaderBindingImpl::class.java,
            R.layout.activity_offers_web to WebViewBindingImpl::class.java,
            R.layout.activity_onboarding to ViewPagerLayoutBinding::class.java,
            R.layout.activity_order_fnb to OrderNowBinding::class.java,
            R.layout.activity_otp_signup to OtpVerifyBindingImpl::class.java,
            R.layout.activity_ourtheatres_showtimes to MainContentBinding2::class.java,
            R.layout.activity_payment_process to PlayerControlsBinding::class.java,
            R.layout.activity_payment_type to PaymentCardBindingImpl::class.java,
            R.layout.activity_payment_webview to WebContentBinding2::class.java,
            R.layout.activity_redirection to LoadingBinding2::class.java,
            R.layout.activity_seat to ShowtimeDetailsBinding::class.java,
            R.layout.activity_show_time to HomeScreenBinding2::class.java,
            R.layout.activity_signup to ContentBindingImpl::class.java,
            R.layout.activity_signup_success to CheckLayoutBindingImpl::class.java,
            R.layout.activity_splash to LoadingAnimationBindingImpl::class.java,
            R.layout.activity_watchlist to ListLayoutBinding2::class.java,
            R.layout.activity_web_view to WebViewBinding::class.java,
            R.layout.fragment_fav_theatres to EmptyBindingImpl::class.java,
            R.layout.fragment_near_theatres to BlurredCoverBinding::class.java,
            R.layout.fragment_webview to WebViewBinding2::class.java,
            R.layout.inflate_offer_item to PromoBannerBinding2::class.java,
            R.layout.inflate_showtime_seats to TextPairBinding::class.java,
            R.layout.layout_biometric_info_bottom_sheet to DialogButtonsBinding2::class.java,
            R.layout.layout_cancel_success to HeaderBindingImpl::class.java,
            R.layout.layout_cancel_tickets to ButtonRowBindingImpl::class.java,
            R.layout.layout_fnbs_alternate_items_bottom_sheet to ScrollableContentBindingImpl::class.java,
            R.layout.layout_fnbs_choose_n_repeat_info_bottom_sheet to CardLayoutBinding::class.java,
            R.layout.layout_maintenance to WebPanelBinding::class.java,
            R.layout.layout_no_internet to CardButtonsBinding::class.java,
            R.layout.layout_offer_details to RecyclerItemBinding::class.java,
            R.layout.layout_order_now to SettingsPanelBinding::class.java,
            R.layout.layout_rcv_sub_items to AlternateItemsBinding::class.java,
            R.layout.layout_share_seats to HomeScreenBinding3::class.java,
            R.layout.nav_header_main to CinemaDetailBinding::class.java,
            R.layout.popup_resend_activation to PromoBannerBinding::class.java,
            R.layout.popup_reset_password to InputScreenBinding::class.java,
            R.layout.popup_resetpwd_corp_deals to ItemBindingImpl::class.java,
            R.layout.vh_show_date_attributes to SessionsCardBindingImpl::class.java,
            R.layout.view_holder_additional_terms to LoyaltyDetailsBindingImpl::class.java,
            R.layout.view_holder_booking_history to PaymentSuccessBinding2::class.java,
            R.layout.view_holder_corp_deals to AccurateTextBindingImpl::class.java,
            R.layout.view_holder_credits_expiry to MembershipInfoBindingImpl::class.java,
            R.layout.view_holder_credits_summary to MembershipInfoBinding6::class.java,
            R.layout.view_holder_donation to ConstraintCardBinding::class.java,
            R.layout.view_holder_dynamic_menu to PaymentSummaryBinding::class.java,
            R.layout.view_holder_films to FilmCardBinding::class.java,
            R.layout.view_holder_filter to SingleTextBinding::class.java,
            R.layout.view_holder_filter_loc to FlowTagsBinding::class.java,
            R.layout.view_holder_fnb_order_upcoming to ButtonTextBinding::class.java,
            R.layout.view_holder_food_and_drinks_items to FoodBeverageItemBindingImpl::class.java,
            R.layout.view_holder_food_and_drinks_sub_items to FnbsAlternateitemsBindingImpl::class.java,
            R.layout.view_holder_item_modifiergroups to RecyclerLayoutBinding::class.java,
            R.layout.view_holder_loyalty to LoyaltyDetailsBinding3::class.java,
            R.layout.view_holder_loyalty_new to LoyaltyDetailsBindingImpl2::class.java,
            R.layout.view_holder_loyalty_rewards to LoyaltyPointsBindingImpl::class.java,
            R.layout.view_holder_offer_body to SimpleRowBinding::class.java,
            R.layout.view_holder_offer_header to ConstraintTextBinding::class.java,
            R.layout.view_holder_payment_saved_cards to EditFormBinding::class.java,
            R.layout.view_holder_preferences to FlowTagsBinding2::class.java,
            R.layout.view_holder_reward_fnb_item to ThreeTextBinding::class.java,
            R.layout.view_holder_reward_item to CardHeaderBinding::class.java,
            R.layout.view_holder_rewards to MembershipInfoBinding2::class.java,
            R.layout.view_holder_saved_cards to TitleCardBindingImpl::class.java,
            R.layout.view_holder_show_date to SessionsListBinding2::class.java,
            R.layout.view_holder_show_date_attributes to SessionsBindingImpl::class.java,
            R.layout.view_holder_signup_benefits to MembershipInfoBinding4::class.java,
            R.layout.view_holder_subitem_modifiergroups to ButtonBarBindingImpl::class.java,
            R.layout.view_holder_theatres to LoyaltyDetailsBinding6::class.java,
            R.layout.view_holder_ticket_item to ExpandedDetailsBinding::class.java,
            R.layout.viewholder_fnb_orderdetails to RelativeButtonsBinding::class.java,
            R.layout.viewholder_offers_cinemas to SessionsListBinding3::class.java,
            R.layout.viewholder_offers_header to CinemaSessionBinding::class.java,
            R.layout.viewholder_offers_sticky_header to SessionsByExperienceBinding::class.java,
            R.layout.viewholder_ourtheatres_showtimes to SessionsListBinding::class.java
    )

    @Test
    fun everyMappedLayoutInflatesToItsBindingWithAllViews() {
        // Wraps the application in AppTheme so that theme attributes referenced from the layouts
        // resolve during inflation.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        for ((layoutId, bindingClass) in mapped) {
            // The entry name, for example activity_home, is the message of every assertion below
            // and the root of the field path, so a failure names its layout.
            val name = context.resources.getResourceEntryName(layoutId)
            // Inflates with no parent and without attaching, the way a standalone screen or view
            // holder binding is created. A layout that isn't a data-binding layout yields null
            // here.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, null, false)
            assertNotNull(name, binding)
            // Compares the classes for equality rather than assignability, so a superclass or
            // another binding of a compatible type still fails.
            assertEquals(name, bindingClass, binding.javaClass)
            // Runs the binding expressions now, with every variable unset, so an expression that
            // throws on these views fails here and not later.
            binding.executePendingBindings()
            assertViewsSet(name, binding)
        }
    }

    /**
     * Checks one binding and, through recursion, the bindings of its included layouts. The path
     * grows by one field name per level, giving messages of the form layout.include.view.
     */
    private fun assertViewsSet(path: String, binding: ViewDataBinding) {
        var type: Class<*> = binding.javaClass
        // Starts at the concrete class and stops before ViewDataBinding, because declaredFields
        // lists only one class's own fields. Views declared on a generated base class are found on
        // the next pass up.
        while (type != ViewDataBinding::class.java) {
            for (field in type.declaredFields) {
                // Only fields typed as a View or as a ViewDataBinding are checked; variables and
                // other fields are skipped.
                val isView = View::class.java.isAssignableFrom(field.type)
                if (!isView && !ViewDataBinding::class.java.isAssignableFrom(field.type)) continue
                // Non-public fields are skipped, so only the views a caller can reach through the
                // binding must be set.
                if (!java.lang.reflect.Modifier.isPublic(field.modifiers)) continue
                val value = field.get(binding)
                // A null field fails with its full path as the message.
                assertNotNull("$path.${field.name}", value)
                // An included layout carries its own binding, so its views are checked under the
                // extended path.
                if (value is ViewDataBinding) assertViewsSet("$path.${field.name}", value)
            }
            // Moves up one class; every binding class eventually reaches ViewDataBinding, which
            // ends the loop.
            type = type.superclass
        }
    }
}
