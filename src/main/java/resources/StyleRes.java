/*
 * Exposes the dialog animation style's resource id as a constant.
 */
package resources;

import com.bellevik.cinemas.ksa.R;

public final class StyleRes {

    private StyleRes() {
    }

    public static final int dialog_animation = R.style.dialog_animation;
}
