/*
 * Downloads a bitmap for one URL on a background thread and shows it in an ImageView afterwards.
 * doInBackground checks a shared URL-to-bitmap map, else decodes the URL's stream and stores the
 * result; onPostExecute sets it on the view if that view still exists.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {

	/**
	 * Held weakly so the running task does not keep the view alive; a collected view is skipped.
	 */
	public WeakReference<ImageView> imageViewRef;
	public Map<String, Bitmap> bitmapCache;

	public ImageDownloadTask(ImageView iv, Map<String, Bitmap> cache) {
		imageViewRef = new WeakReference<ImageView>(iv);
		bitmapCache = cache;
	}

	@Override
	public Bitmap doInBackground(String... urls) {
		Bitmap b = null;
		// Only the first URL is used.
		String urlStr = urls[0];

		if (bitmapCache == null) {
			bitmapCache = new HashMap<String, Bitmap>();
		}

		// Reuse a bitmap already fetched for this URL
		if (bitmapCache.containsKey(urlStr)) {
			b = bitmapCache.get(urlStr);
		} else {
			try {
				URL url = new URL(urlStr);
				try (InputStream stream = FirebasePerfUrlConnection.openStream(url)) {
					b = BitmapFactory.decodeStream(stream);
				}
				// If decoding returns null, null is cached, so later lookups of this URL return
				// null without refetching.
				bitmapCache.put(urlStr, b);
			} catch (Exception ex) {
				AppLogger.logger.error(Messages.getLocalizedMessage("", 615, 30, 93) + urlStr
						+ Messages.getLocalizedMessage("", 645, 3, 0) + ex.getMessage());
			}
		}

		return b;
	}

	@Override
	public void onPostExecute(Bitmap result) {
		try {
			if (imageViewRef != null) {
				ImageView imageView = imageViewRef.get();
				if (imageView != null) {
					imageView.setImageBitmap(result);
				}
			}
		} catch (Exception ex) {
			AppLogger.logger.error(Messages.getLocalizedMessage("", 648, 21, 122) + ex.getMessage());
		}
	}

}
