package app.worker;

import uf.Tracker;

/**
 * Applies the captured flag value through FlagHandler when run.
 */
public final class FlagApplyTask implements Runnable {
    public final boolean enabled;

    public FlagApplyTask( Tracker controller, boolean enabled ) {
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        FlagHandler.applyFlag(null, enabled);
    }
}
