/*
 * Signals a failure to clear credential state, always with the fixed unknown type.
 */
package app.credentials

public class ClearCredentialStateException(
    errorMessage: CharSequence?,
) : CredentialException(
    type = "android.credentials.ClearCredentialStateException.TYPE_UNKNOWN",
    errorMessage,
) {
    public companion object
}
