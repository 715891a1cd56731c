/*
 * Copies layout resource ids from the generated R class into constants that other code refers to;
 * the private constructor stops anyone making an instance.
 */
package resources;

import com.bellevik.cinemas.ksa.R;

public final class LayoutIds {

    private LayoutIds() {
    }

    /**
     * Several constant names differ from the layout they hold, e.g. A1 holds
     * view_holder_reward_fnb_item, so go by the R.layout name on the right.
     */
    public static final int A1 = R.layout.view_holder_reward_fnb_item;
    public static final int accurateText = R.layout.view_holder_corp_deals;
    public static final int action_card = R.layout.popup_resend_activation;
    public static final int buttonBar = R.layout.view_holder_subitem_modifiergroups;
    public static final int fnb_alternate_item = R.layout.view_holder_food_and_drinks_sub_items;
    public static final int itemSubmit = R.layout.view_holder_fnb_order_upcoming;
    public static final int inflate_showtime_seats = R.layout.inflate_showtime_seats;
    public static final int loyaltyDetails = R.layout.view_holder_loyalty_new;
    public static final int membershipInfo = R.layout.view_holder_rewards;
    public static final int sessions_card_item = R.layout.view_holder_show_date_attributes;
    public static final int viewholder_offers_header = R.layout.viewholder_offers_header;
}
