/*
 * Base unchecked exception that keeps the offending fragment together with the message.
 */
package fragment.violation

import androidx.fragment.app.Fragment

abstract class FragmentViolation(
    val fragment: Fragment,
    message: String?
) : RuntimeException(message)
