/*
 * Copies four dimension resource ids from the generated R class into constants that other code
 * refers to.
 */
package dimens;

import com.bellevik.cinemas.ksa.R;

public final class DimenRes {

    private DimenRes() {
    }

    public static final int DIALOG_SIDE_MARGIN = R.dimen.DIALOG_SIDE_MARGIN;
    public static final int default_margin = R.dimen.default_margin;
    public static final int loyalty_card_height = R.dimen.loyalty_card_height;
    public static final int statusBarPadding = R.dimen.statusBarPadding;
}
