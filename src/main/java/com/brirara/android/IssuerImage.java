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

    static IssuerImage fromElement(JsonElement issuerImageElement) {
        if (issuerImageElement.A()) {
            IssuerImage res = new IssuerImage();
            res.loadImage(issuerImageElement.p());
            return res;
        }

        return null;
    }

    private void loadImage(JsonObject object) {
        try {
            // prefer the highest available resolution
            if (object.H("extraHigh")
                    && object.G("extraHigh").B()) {
                image = ImageLoader.loadBitmap(object.G("extraHigh").v());
            }

            if (image == null
                    && object.H("high")
                    && object.G("high").B()) {
                image = ImageLoader.loadBitmap(object.G("high").v());
            }

            if (image == null
                    && object.H("medium")
                    && object.G("medium").B()) {
                image = ImageLoader.loadBitmap(object.G("medium").v());
            }
        } catch (InterruptedException | ExecutionException e) {
            Log.d(logTag, "Can't get image", e);
        }
    }

    Bitmap getImage() {
        return image;
    }
}
