/*
 * Downloads an image in the background from the stored URL with TlsHttpClient.getUrl and decodes
 * the body into a Bitmap. The result is also kept in the bitmap field. It is null when the request
 * is not successful, when the bytes do not decode, or when an exception is thrown and logged.
 */
package com.brirara.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

class ImageLoader extends AsyncTask<Void, Void, Bitmap> {

    Bitmap bitmap;

    final String url;

    ImageLoader(String str) {
        this.url = str;
    }

    @Override
    protected Bitmap doInBackground(Void... voidArr) {
        try {
            TlsHttpClient.HttpResponse httpResponse = new TlsHttpClient().getUrl(this.url);
            if (httpResponse.success) {
                byte[] bArr = httpResponse.body;
                this.bitmap = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
            }
        } catch (Exception e) {
            Log.d(TaskLauncher.getTag(), "Getting image failed: ", e);
        }
        return this.bitmap;
    }
}
