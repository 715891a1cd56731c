/*
 * Target-fragment violation raised when a fragment's target request code is read.
 */
package fragment.violation

import androidx.fragment.app.Fragment

class GetTargetRequestCodeViolation(
    fragment: Fragment
) : TargetFragmentViolation(
    fragment,
    "Attempting to get target request code from fragment " + fragment
)
