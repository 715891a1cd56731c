/*
 * Exposes the bottom-sheet dialog theme's style resource id as a constant.
 */
package resources;

import com.bellevik.cinemas.ksa.R;

public final class DialogTheme {

    private DialogTheme() {
    }

    public static final int THEME = R.style.BottomSheetDialogTheme;
}
