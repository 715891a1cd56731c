/*
 * Requests a single runtime permission by reusing the multiple-permissions request with a
 * one-element array, and reports whether it ended up granted.
 */
package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import androidx.activity.result.contract.ActivityResultContracts

internal class PermissionContract : ActivityResultContract<String, Boolean>() {
    override fun createIntent(context: Context, input: String): Intent {
        return ActivityResultContracts.RequestMultiplePermissions().createIntent(context, arrayOf(input))
    }

    override fun getSynchronousResult(context: Context, input: String): SynchronousResult<Boolean>? {
        // An already granted permission returns true at once and skips the request. Returning null
        // makes the launcher show the dialog.
        return if (ContextCompat.checkSelfPermission(context, input) == PackageManager.PERMISSION_GRANTED) SynchronousResult(true) else null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // A cancelled request or missing result counts as denied.
        if (intent == null || resultCode != Activity.RESULT_OK) {
            return false
        }

        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        // If the extra is absent, null == true gives false.
        return grantResults?.any { result -> result == PackageManager.PERMISSION_GRANTED } == true
    }
}
