package contract

import android.content.Context
import android.content.Intent

internal class IntentPassthroughContract : ActivityResultContract<Intent, e.a_2>() {
    override fun createIntent(context: Context, input: Intent): Intent {
        // The caller's Intent is launched unchanged.
        return input
    }

    /**
     * The result code and data are returned as they are.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): e.a_2 {
        return e.a_2(resultCode, intent)
    }

    companion object
}
