/*
 * Create-credential exception for unclassified failures; the type always comes from the private
 * companion constant, so only the message varies.
 */
package app.credentials

public class CreateCredentialUnknownException : CreateCredentialException {
    public constructor(
        errorMessage: CharSequence?,
    ) : super(type = UNKNOWN_TYPE, errorMessage)

    public companion object {
        private const val UNKNOWN_TYPE = "android.credentials.CreateCredentialException.TYPE_UNKNOWN"
    }
}
