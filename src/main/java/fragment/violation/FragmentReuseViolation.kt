/*
 * Exception recording that a fragment was reused, with its previous ID put into the message.
 */
package fragment.violation

import androidx.fragment.app.Fragment

class FragmentReuseViolation(
    fragment: Fragment,
    private val previousFragmentId: String
) : FragmentViolation(
    fragment,
    "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId
)
