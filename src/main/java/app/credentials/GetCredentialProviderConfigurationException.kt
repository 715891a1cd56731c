/*
 * Get-credential exception for provider configuration problems; it passes a fixed configuration
 * type and the given message.
 */
package app.credentials

public class GetCredentialProviderConfigurationException : GetCredentialException {
    public constructor(errorMessage: CharSequence?) : super(
        type = "androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION",
        errorMessage,
    )

    public companion object
}
