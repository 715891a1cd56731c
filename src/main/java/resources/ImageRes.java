/*
 * Exposes the push image drawable's resource id as a constant.
 */
package resources;

import com.bellevik.cinemas.ksa.R;

public final class ImageRes {

    private ImageRes() {
    }

    public static final int pushImage = R.drawable.push_image;
}
