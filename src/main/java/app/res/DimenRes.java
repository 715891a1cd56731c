/*
 * Plain Java names for the R.dimen ids of the item and last-item bottom margins.
 */
package app.res;

import com.bellevik.cinemas.ksa.R;

public final class DimenRes {

    private DimenRes() {
    }

    public static final int itemBottomMargin = R.dimen.itemBottomMargin;
    public static final int lastItemBottomMargin = R.dimen.lastItemBottomMargin;
}
