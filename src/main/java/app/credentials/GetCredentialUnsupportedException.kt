/*
 * Get-credential exception for unsupported requests; it passes a fixed unsupported type with the
 * message.
 */
package app.credentials

public class GetCredentialUnsupportedException public constructor(
    errorMessage: CharSequence?,
) : GetCredentialException(
    type = "androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION",
    errorMessage,
) {
    public companion object
}
