package app.listeners;

/**
 * Progress and the final result arrive as plain ints. The interface fixes no range for either
 * value.
 */
public interface ProgressListener {
    void onProgress(int progress);
    void onFinished(int result);
}
