/*
 * Exposes the credit card field's styleable attribute array and the index of its separator
 * attribute within that array.
 */
package resources;

import com.bellevik.cinemas.ksa.R;

public final class StyleableRes {

    private StyleableRes() {
    }

    public static final int[] creditCardEditTextAttrs = R.styleable.creditCardEditText;
    public static final int creditCardEditTextSeparator = R.styleable.creditCardEditText_separator;
}
