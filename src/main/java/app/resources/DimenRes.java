/*
 * Plain Java names for the R.dimen ids of a deal item's margin and the last deal item's margin.
 */
package app.resources;

import com.bellevik.cinemas.ksa.R;

public final class DimenRes {

    private DimenRes() {
    }

    public static final int deal_item_margin = R.dimen.deal_item_margin;
    public static final int deal_last_item_margin = R.dimen.deal_last_item_margin;
}
