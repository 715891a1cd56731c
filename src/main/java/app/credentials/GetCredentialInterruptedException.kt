/*
 * Get-credential exception for an interrupted operation; it passes a fixed interrupted type and
 * the message.
 */
package app.credentials

public class GetCredentialInterruptedException : GetCredentialException {
    public constructor(errorMessage: CharSequence?) : super(
        type = "android.credentials.GetCredentialException.TYPE_INTERRUPTED",
        errorMessage,
    )

    public companion object
}
