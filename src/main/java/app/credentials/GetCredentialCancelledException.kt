/*
 * Get-credential exception for user cancellation; it passes a fixed cancelled type with the given
 * message.
 */
package app.credentials

public class GetCredentialCancelledException : GetCredentialException {
    public constructor(errorMessage: CharSequence?) : super(
        type = "android.credentials.GetCredentialException.TYPE_USER_CANCELED",
        errorMessage,
    )

    public companion object
}
