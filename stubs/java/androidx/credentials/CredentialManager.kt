/*
 * Stand-in for AndroidX Credential Manager (androidx.credentials:credentials, not served by the
 * registries here). There is no credential provider on this machine, so no saved password is
 * ever found: getCredential throws NoCredentialException.
 */
package androidx.credentials

import android.content.Context
import androidx.credentials.exceptions.NoCredentialException

interface CredentialManager {
    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse

    companion object {
        @JvmStatic
        fun create(context: Context): CredentialManager = object : CredentialManager {
            override suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse =
                throw NoCredentialException("No credentials available")
        }
    }
}

abstract class CredentialOption

class GetPasswordOption : CredentialOption()

class GetCredentialRequest(val credentialOptions: List<CredentialOption>)

abstract class Credential

class PasswordCredential(val id: String, val password: String) : Credential()

class GetCredentialResponse(val credential: Credential)
