/*
 * Gives plain Java names to the app's offer-card and offer-item dimension ids, so screens can read
 * them through this class; each constant holds the R.dimen id of the same name.
 */
package app.dimens;

import com.bellevik.cinemas.ksa.R;

public final class DimenRes {

    /**
     * Private and empty: the class only carries constants and is never created.
     */
    private DimenRes() {
    }

    public static final int offer_card_height_collapsed = R.dimen.offer_card_height_collapsed;
    public static final int offer_card_height_max_quantity = R.dimen.offer_card_height_max_quantity;
    public static final int offer_card_height_with_quantity = R.dimen.offer_card_height_with_quantity;
    public static final int offer_card_last_bottom_margin = R.dimen.offer_card_last_bottom_margin;
    public static final int offer_card_margin = R.dimen.offer_card_margin;
    public static final int offer_item_last_end_margin = R.dimen.offer_item_last_end_margin;
    public static final int offer_item_start_margin = R.dimen.offer_item_start_margin;
}
