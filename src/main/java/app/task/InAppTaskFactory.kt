/*
 * Builds named Task objects for in-app work, each with a blocking flag and a trailing lambda that
 * forwards the factory's arguments to a private body function. Each body builds a fresh worker at
 * run time, such as InAppHandler, InAppMetaFetcher, CampaignStateUpdater or TestInAppShower, and
 * makes one call on it. Upload and re-render go instead through instances obtained from
 * UploadManager.getInstance and SelfHandledShowManager.getManager. Only the two public functions
 * at the end submit tasks to the task handler of the SdkInstance; every other factory just returns
 * its Task for a caller to run.
 */
package app.task

import android.app.Activity
import android.content.Context
import app.campaigns.CampaignPayload
import app.executor.Task
import app.jobs.CampaignStateUpdater
import app.jobs.InAppMetaFetcher
import app.jobs.TestInAppShower
import app.listeners.ProgressReporter
import app.models.ConfigStore
import app.models.SdkInstance
import app.payloads.CampaignMeta
import com.moengage.inapp.internal.model.enums.StateUpdateType
import com.moengage.inapp.model.enums.InAppPosition

internal fun fetchInAppMetaTask(
    context: Context,
    sdkInstance: SdkInstance
): Task {
    // The lambda is only stored in the Task, so the metadata fetch happens whenever the Task is
    // run, not when this factory is called.
    return Task(
        name = "FETCH_IN_APP_META_TASK",
        isBlocking = true
    ) {
        fetchInAppMeta(context, sdkInstance)
    }
}

private fun fetchInAppMeta(context: Context, sdkInstance: SdkInstance) {
    InAppMetaFetcher(context, sdkInstance).fetch()
}

internal fun showInAppTask(
    context: Context,
    sdkInstance: SdkInstance
): Task {
    return Task(
        name = "INAPP_SHOW_TASK",
        isBlocking = true
    ) {
        showInAppBody(context, sdkInstance)
    }
}

private fun showInAppBody(context: Context, sdkInstance: SdkInstance) {
    // A new InAppHandler is built on every run, so no handler state carries over from one run to
    // the next.
    InAppHandler(context, sdkInstance).showGeneralInApp()
}

internal fun showNudgeTask(
    context: Context,
    sdkInstance: SdkInstance,
    inAppPosition: InAppPosition
): Task {
    // Built as non-blocking, unlike the general show task, and the position is passed through
    // unchanged.
    return Task(
        name = "INAPP_SHOW_NUDGE_TASK",
        isBlocking = false
    ) {
        showNudgeBody(context, sdkInstance, inAppPosition)
    }
}

private fun showNudgeBody(context: Context, sdkInstance: SdkInstance, position: InAppPosition) {
    InAppHandler(context, sdkInstance).showNudge(position)
}

internal fun updateCampaignStateTask(
    context: Context,
    sdkInstance: SdkInstance,
    updateType: StateUpdateType,
    campaignId: String
): Task {
    return Task(
        name = "INAPP_UPDATE_CAMPAIGN_STATE_TASK",
        isBlocking = false
    ) {
        updateCampaignStateBody(context, sdkInstance, updateType, campaignId)
    }
}

private fun updateCampaignStateBody(
    context: Context,
    sdkInstance: SdkInstance,
    type: StateUpdateType,
    campaignId: String
) {
    // Each run makes its own updater with a fixed false argument, and campaignId goes in exactly
    // as given.
    CampaignStateUpdater(context, sdkInstance, type, campaignId, false).update()
}

internal fun checkAndShowTriggerBasedTask(
    context: Context,
    sdkInstance: SdkInstance,
    event: ConfigStore,
    progressReporter: ProgressReporter?
): Task {
    // The event, typed ConfigStore, and the reporter, which may be null, are captured now and
    // passed unchanged to showTriggerInApp.
    return Task(
        name = "INAPP_CHECK_AND_SHOW_TRIGGER_BASED_TASK",
        isBlocking = false
    ) {
        checkAndShowTriggerBasedBody(context, sdkInstance, event, progressReporter)
    }
}

internal fun showTestInAppTask(
    context: Context,
    sdkInstance: SdkInstance,
    campaignId: String
): Task {
    return Task(
        name = "INAPP_SHOW_TEST_INAPP_TASK",
        isBlocking = true
    ) {
        showTestInAppBody(context, sdkInstance, campaignId)
    }
}

private fun showTestInAppBody(context: Context, sdkInstance: SdkInstance, campaignId: String) {
    TestInAppShower(context, sdkInstance, campaignId).show()
}

internal fun uploadStatsTask(
    context: Context,
    sdkInstance: SdkInstance
): Task {
    return Task(
        name = "INAPP_UPLOAD_STATS_TASK",
        isBlocking = true
    ) {
        executeUploadStats(sdkInstance, context)
    }
}

private fun executeUploadStats(sdkInstance: SdkInstance, context: Context) {
    // The UploadManager is looked up by sdkInstance at run time rather than when the Task is
    // built, and the argument order here is the reverse of the factory's.
    UploadManager.getInstance(sdkInstance).sendBufferedEvents(context)
}

internal fun reRenderInAppTask(
    activity: Activity,
    sdkInstance: SdkInstance
): Task {
    // The Activity stays referenced by the lambda until the task runs.
    return Task(name = "RE_RENDER_INAPP_ON_ORIENTATION_CHANGE", isBlocking = false) {
        reRenderInApp(activity, sdkInstance)
    }
}

private fun reRenderInApp(activity: Activity, sdkInstance: SdkInstance) {
    // The manager is obtained without the SDK instance, which is passed to rerenderImmediately
    // instead.
    SelfHandledShowManager.getManager().rerenderImmediately(activity, sdkInstance)
}

internal fun showDelayedInAppTask(
    context: Context,
    sdkInstance: SdkInstance,
    campaign: CampaignPayload,
    payload: CampaignMeta,
    progressReporter: ProgressReporter?
): Task {
    // The campaign, its meta and the reporter are captured at creation, so later changes to these
    // references are not seen.
    return Task(
        name = "SHOW_DELAYED_IN_APP_TASK",
        isBlocking = false
    ) {
        showDelayedInAppBody(context, sdkInstance, campaign, payload, progressReporter)
    }
}

private fun showDelayedInAppBody(
    context: Context,
    sdkInstance: SdkInstance,
    campaignPayload: CampaignPayload,
    meta: CampaignMeta,
    progressReporter: ProgressReporter?
) {
    InAppHandler(context, sdkInstance).showDelayedInApp(campaignPayload, meta, progressReporter)
}

private fun checkAndShowTriggerBasedBody(
    context: Context,
    sdkInstance: SdkInstance,
    event: ConfigStore,
    progressReporter: ProgressReporter?
) {
    InAppHandler(context, sdkInstance).showTriggerInApp(event, progressReporter)
}

fun submitTestInAppTask(context: Context, sdkInstance: SdkInstance, campaignId: String) {
    // Builds the test in-app task and hands it straight to the instance's task handler in one
    // step.
    sdkInstance.getTaskHandler().execute(
        showTestInAppTask(context, sdkInstance, campaignId)
    )
}

fun submitRerenderTask(activity: Activity, sdkInstance: SdkInstance) {
    // Built and submitted in one step, so the caller never holds the Task.
    sdkInstance.getTaskHandler().execute(
        reRenderInAppTask(activity, sdkInstance)
    )
}
