/*
 * Shows a crash screen with one action button whose label and action depend on the crash info
 * carried in the launching intent.
 */
package com.zentenia.amc.ui.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import crash.CrashUtils
import app.ui.binding.ImageActionBindingBase
import app.resources.StringRes

class CrashErrorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ImageActionBindingBase.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Without crash info the activity closes right after setting its layout, and no button is
        // bound.
        val crashInfo = CrashUtils.getCrashInfo(intent) ?: run { finish(); return }

        when {
            // Only a fatal crash with details offers a report; every other case, including a fatal
            // crash without details, offers a restart.
            crashInfo.isFatal() && crashInfo.details != null -> {
                binding.actionButton.text = getString(StringRes.crashReport)

                binding.actionButton.setOnClickListener {
                    CrashUtils.sendReport(this, crashInfo)
                }
            }

            else -> {
                binding.actionButton.text = getString(StringRes.crashRestart)

                binding.actionButton.setOnClickListener {
                    CrashUtils.restartApp(this, crashInfo)
                }
            }
        }
    }

}
