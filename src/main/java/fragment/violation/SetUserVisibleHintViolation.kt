/*
 * Exception raised when a fragment's user visible hint is set, with the new value recorded in the
 * message.
 */
package fragment.violation

import androidx.fragment.app.Fragment

class SetUserVisibleHintViolation(
    fragment: Fragment,
    private val userVisibleHint: Boolean
) : FragmentViolation(
    fragment,
    "Attempting to set user visible hint to " + userVisibleHint + " for fragment " + fragment
)
