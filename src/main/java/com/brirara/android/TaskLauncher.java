/*
 * Static entry points that start background tasks: sending a challenge request with a result
 * callback, sending an error message, and loading an image. The first two return as soon as the
 * task is started, while loadBitmap blocks until its task ends.
 */
package com.brirara.android;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutionException;

abstract class TaskLauncher {

    private static final String TAG = "com.brirara.android.a1";

    static String getTag() {
        return TAG;
    }


    static void sendChallengeRequest(ChallengeRequest request, ResultCallback callback) {
        CReqSendTask task = new CReqSendTask(request, callback);
        task.execute();
    }

    static void sendErrorMessage(ErrorMessage errorMessage) {
        ErrorSender sender = new ErrorSender(errorMessage);
        sender.execute();
    }

    /**
     * Init loading image in another thread.
     * WARNING: This method is sync.
     * @param url address of the image to load
     */
    static Bitmap loadBitmap(String url)  throws InterruptedException, ExecutionException {
        // get() waits for the task's result, so the caller's thread is held for the whole
        // download; an interruption or a failure inside the task surfaces as the declared
        // exceptions.
        return new ImageLoader(url).execute().get();
    }

    interface ResultCallback {
        void onError(Exception e);
        void onSuccess(String result, String md);
        void onFailure(Exception e);
    }
}
