/*
 * Runnable that forwards a stored Tracker and boolean to FlagHandler.applyFlag when run, so the
 * flag change can be posted for later.
 */
package app.worker;

import uf.Tracker;

public final class FlagApplyTask implements Runnable {
    public final boolean enabled;
    private final Tracker controller;

    public FlagApplyTask( Tracker controller, boolean enabled ) {
        this.controller = controller;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        FlagHandler.applyFlag(controller, enabled);
    }
}
