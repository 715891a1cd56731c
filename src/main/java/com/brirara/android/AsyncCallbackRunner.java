/*
 * Runs value collection on a new background thread and delivers the outcome to a ResultListener.
 * The two Runnable tasks below carry either the result list or the exception, and they are posted
 * back through a Handler on the main looper.
 */
package com.brirara.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

class AsyncCallbackRunner {

    interface ResultListener {
        void onSuccess(List resultSet);
        void onError(final Exception e);
    }

    Context context;

    /**
     * Overridable factory for the Handler that posts results, so a subclass can substitute its own
     * Handler.
     */
    protected Handler createHandler(Looper looper) {
        return new Handler(looper);
    }

    /**
     * Starts a fresh thread on each call with no pooling, so concurrent calls run in parallel and
     * each posts its own callback.
     */
    void runInBackground(ResultListener callback) {
        new Thread(new CallbackLoaderTask(this, callback)).start();
    }

    AsyncCallbackRunner(Context context) {
        this.context = context;
    }

    /**
     * Posted to the main looper, so onError runs on the main thread.
     */
    static class ErrorCallbackTask implements Runnable {
        private final Exception error;
        private final ResultListener callback;

        ErrorCallbackTask(Exception error, ResultListener callback) {
            this.error = error;
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onError(error);
        }
    }

    /**
     * Posted to the main looper, so onSuccess receives the collected list on the main thread.
     */
    static class ResultCallbackTask implements Runnable {
        private final List result;
        private final ResultListener callback;

        ResultCallbackTask(List result, ResultListener callback) {
            this.result = result;
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onSuccess(result);
        }
    }
}
