/*
 * Create-credential exception for an interrupted operation; it passes a fixed interrupted type and
 * the given message.
 */
package app.credentials

public class CreateCredentialInterruptedException : CreateCredentialException {
    public constructor(errorMessage: CharSequence?) : super(
        type = "android.credentials.CreateCredentialException.TYPE_INTERRUPTED",
        errorMessage,
    )

    public companion object
}
