package app.listeners;

/**
 * Answer of a dialog shown by DialogManager: which button was tapped, with the id the dialog was
 * shown with.
 */
public interface ProgressListener {
    void onPositiveClick(int id);
    void onNegativeClick(int id);
}
