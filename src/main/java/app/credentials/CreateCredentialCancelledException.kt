/*
 * Create-credential exception for user cancellation; it passes a fixed cancelled type and the
 * caller's message up.
 */
package app.credentials

public class CreateCredentialCancelledException : CreateCredentialException {
    public constructor(errorMessage: CharSequence?) : super(
        type = "android.credentials.CreateCredentialException.TYPE_USER_CANCELED",
        errorMessage,
    )

    public companion object
}
