/*
 * Callback pair that is notified when something starts and when it stops.
 */
package inapp.ui;

public interface LifecycleListener {
    void onStop();

    void onStart();
}
