/*
 * Runnable wrapper that stores its five constructor arguments and, when run, hands them in the
 * same order to InAppTaskFactory.showDelayedInApp, so the delayed display can be scheduled on
 * another thread or queue.
 */
package app.task;

import android.content.Context;

import hf.ProgressReporter;
import ve.OptionsSet;
import app.models.SdkInstance;
import ze.Campaign;

public final class ConfigSaveTask implements Runnable {
   public final Context context;
   public final SdkInstance session;
   public final Campaign profile;
   public final OptionsSet options;
   /**
    * Private, unlike the other fields, so only run reads it.
    */
   private final ProgressReporter progressReporter;

    public ConfigSaveTask( Context context, SdkInstance session, Campaign profile, OptionsSet options, ProgressReporter progressReporter ) {
        this.context = context;
        this.session = session;
        this.profile = profile;
        this.options = options;
        this.progressReporter = progressReporter;

   }

    @Override
    public final void run()
    {
        InAppTaskFactory.showDelayedInApp( this.context, this.session, profile, options, this.progressReporter );
    }

}
