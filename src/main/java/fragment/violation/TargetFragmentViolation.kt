/*
 * Abstract base that lets callers catch target-fragment and request-code violations as one type.
 */
package fragment.violation

import androidx.fragment.app.Fragment

abstract class TargetFragmentViolation(
    fragment: Fragment, message: String?
) : FragmentViolation(fragment, message)
