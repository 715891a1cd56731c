/*
 * Get-credential exception whose type the caller chooses and which is public; an empty type makes
 * construction throw IllegalArgumentException.
 */
package app.credentials

public class CredentialTypeException : GetCredentialException {
    public val type: String

    public constructor(
        credentialType: String,
        errorMessage: CharSequence?,
    ) : super(
        type = credentialType,
        errorMessage,
    ) {
        type = credentialType
        require(type.length > 0) { "type must not be empty" }
    }
}
