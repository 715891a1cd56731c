/*
 * Abstract base that lets callers catch the get and set retain-instance violations as one type.
 */
package fragment.violation

import androidx.fragment.app.Fragment

abstract class RetainInstanceViolation(fragment: Fragment, message: String?) :
    FragmentViolation(fragment, message)
