/*
 * Describes a screen to open: an activity name plus an optional URI and extras bundle.
 */
package app.models

import android.net.Uri
import android.os.Bundle

class NavigationTarget(
    val activityName: String,
    val uri: Uri?,
    val extras: Bundle?
)
