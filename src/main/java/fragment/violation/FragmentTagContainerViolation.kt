/*
 * Exception for a fragment added through a fragment tag, naming the fragment and its container; a
 * null container prints as null.
 */
package fragment.violation

import android.view.ViewGroup
import androidx.fragment.app.Fragment

class FragmentTagContainerViolation(
    fragment: Fragment,
    private val container: ViewGroup?
) : FragmentViolation(
    fragment,
    "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + container
)
