/*
 * Target-fragment violation for setting a target. Its message names the target, the request code
 * and the fragment being changed.
 */
package fragment.violation

import androidx.fragment.app.Fragment

class SetTargetFragmentViolation(
    fragment: Fragment,
    private val targetFragment: Fragment,
    private val requestCode: Int
) : TargetFragmentViolation(
    fragment,
    "Attempting to set target fragment " + targetFragment + " with request code " + requestCode + " for fragment " + fragment
)
