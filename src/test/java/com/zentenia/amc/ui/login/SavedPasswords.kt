package com.zentenia.amc.ui.login

import android.content.Context
import android.credentials.Credential
import android.credentials.CredentialManager
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import androidx.credentials.PasswordCredential
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.Executor

/**
 * The device's password manager for tests: Robolectric's credential service never answers; this one
 * hands out the saved password, or answers that none is saved, as a device does.
 */
@Implements(CredentialManager::class, minSdk = 34)
class SavedPasswords {
    @Implementation
    fun getCredential(context: Context, request: GetCredentialRequest, cancel: CancellationSignal?, executor: Executor,
                      callback: OutcomeReceiver<GetCredentialResponse, GetCredentialException>) {
        val saved = password
        executor.execute {
            if (saved == null) callback.onError(GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No saved password"))
            else callback.onResult(GetCredentialResponse(Credential(PasswordCredential.TYPE_PASSWORD_CREDENTIAL,
                PasswordCredential(saved.first, saved.second).data)))
        }
    }

    companion object {
        /** The saved email and password, or null for none. */
        var password: Pair<String, String>? = null
    }
}
