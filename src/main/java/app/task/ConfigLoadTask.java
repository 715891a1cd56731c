/*
 * Runnable that captures a context, SDK instance, config store and progress reporter, then passes
 * them unchanged to InAppTaskFactory.showTriggerBasedInApp when run, so that call can be deferred
 * to whatever thread or queue executes the task.
 */
package app.task;

import android.content.Context;

import hf.ProgressReporter;
import app.models.ConfigStore;
import app.models.SdkInstance;

public final class ConfigLoadTask implements Runnable {
   public final Context context;
   public final SdkInstance session;
   public final ConfigStore config;
   public final ProgressReporter reporter;

   public ConfigLoadTask(
         Context context,
         SdkInstance session,
         ConfigStore config,
         ProgressReporter reporter ) {
        this.context = context;
        this.session = session;
        this.config = config;
        this.reporter = reporter;

   }

    @Override
    public final void run()
    {
        InAppTaskFactory.showTriggerBasedInApp( this.context, this.session, config, this.reporter );

    }
}
