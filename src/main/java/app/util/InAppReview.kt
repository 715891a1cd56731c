/*
 * Starts the Play in-app review flow: it asks the ReviewManager for a ReviewInfo asynchronously,
 * and only when that request succeeds with a result does it launch the review on the given
 * activity, whose outcome is then discarded.
 */
package app.util

import android.app.Activity

import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class InAppReview {

    fun requestReview(activityContext: Activity, requestCode: Int) {
        var reviewInfo: ReviewInfo? = null
        val manager = ReviewManagerFactory.create(activityContext)
        val request = manager.requestReviewFlow()
        // The listener runs when the request finishes; a failed request ends the flow quietly with
        // no retry.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewInfo = task.result
                if (reviewInfo != null) {
                    launchReview(manager, reviewInfo!!, activityContext)
                }
            }
        }
    }

    private fun launchReview(manager: ReviewManager, reviewInfo: ReviewInfo, activity: Activity) {
        val flow = manager.launchReviewFlow(activity, reviewInfo)
        flow.addOnCompleteListener { task -> onReviewLaunched(task) }
    }

    private fun onReviewLaunched(task: Task<Void>) {
        // The result of the review flow is ignored.
    }
}
