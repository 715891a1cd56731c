/*
 * Target-fragment violation raised when a fragment's target fragment is read.
 */
package fragment.violation

import androidx.fragment.app.Fragment

class GetTargetFragmentViolation(
    fragment: Fragment
) : TargetFragmentViolation(
    fragment,
    "Attempting to get target fragment from fragment " + fragment
)
