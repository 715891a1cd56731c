/*
 * Retain-instance violation raised when a fragment's retain-instance setting is changed.
 */
package fragment.violation

import androidx.fragment.app.Fragment

class SetRetainInstanceViolation(
    fragment: Fragment
) : RetainInstanceViolation(fragment, "Attempting to set retain instance for fragment " + fragment)
