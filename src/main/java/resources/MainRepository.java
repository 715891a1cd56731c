/*
 * Exposes one drawable resource id, placeholder_res_id, as a constant.
 */
package resources;

import com.bellevik.cinemas.ksa.R;

public final class MainRepository {

    private MainRepository() {
    }

    public static final int placeholderResId = R.drawable.placeholder_res_id;
}
