/*
 * Get-credential exception used when no credential is available; it passes a fixed no-credential
 * type up.
 */
package app.credentials

public class GetCredentialNoCredentialException : GetCredentialException {
    public constructor(errorMessage: CharSequence?) : super(
        type = "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL",
        errorMessage,
    )

    public companion object
}
