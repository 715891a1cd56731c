/*
 * A plain Java name for the card bottom margin's R.dimen id.
 */
package app.resources3;

import com.bellevik.cinemas.ksa.R;

public final class DimenRes {

    private DimenRes() {
    }

    public static final int cardBottomMargin = R.dimen.cardBottomMargin;
}
