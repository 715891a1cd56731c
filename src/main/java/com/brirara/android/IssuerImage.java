/*
 * Builds an issuer image from a JSON object of image URLs. It tries extraHigh, then high, then
 * medium, and waits for each load to finish. A missing image leaves getImage returning null.
 */
package com.brirara.android;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.ExecutionException;

final class IssuerImage {

    private static final String logTag = "o0";

    private Bitmap image;

    private IssuerImage() {
    }

    /**
     * Returns null unless the element is a JSON object, so JSON null, primitives and arrays give
     * no instance.
     */
    static IssuerImage fromElement(JsonElement issuerImageElement) {
        if (issuerImageElement.isJsonObject()) {
            IssuerImage res = new IssuerImage();
            res.loadImage(issuerImageElement.getAsJsonObject());
            return res;
        }

        return null;
    }

    /**
     * Later keys are tried only while image is still null. Because a single try covers all three,
     * an interrupt or load failure on extraHigh skips high and medium as well.
     */
    private void loadImage(JsonObject object) {
        try {
            // prefer the highest available resolution
            if (object.has("extraHigh")
                    && object.get("extraHigh").isJsonPrimitive()) {
                // get() blocks the calling thread until the loader produces its bitmap.
                image = new ImageLoader(object.get("extraHigh").getAsString()).execute().get();
            }

            if (image == null
                    && object.has("high")
                    && object.get("high").isJsonPrimitive()) {
                image = new ImageLoader(object.get("high").getAsString()).execute().get();
            }

            if (image == null
                    && object.has("medium")
                    && object.get("medium").isJsonPrimitive()) {
                image = new ImageLoader(object.get("medium").getAsString()).execute().get();
            }
        } catch (InterruptedException | ExecutionException e) {
            Log.d(logTag, "Can't get image", e);
        }
    }

    Bitmap getImage() {
        return image;
    }
}
