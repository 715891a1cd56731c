package com.zentenia.amc.ui.login

import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.util.concurrent.Executor

/**
 * The fingerprint sensor for tests: Robolectric's prompt shadow answers a recognised finger
 * without the crypto object the prompt was given; a device hands that cipher back, and so does this.
 */
@Implements(BiometricPrompt::class)
class FingerprintSensor : ShadowBiometricPrompt() {
    @Implementation
    override fun authenticate(crypto: BiometricPrompt.CryptoObject, cancel: CancellationSignal, executor: Executor,
                              callback: BiometricPrompt.AuthenticationCallback) {
        waiting = {
            val result = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult::class.java,
                ClassParameter.from(BiometricPrompt.CryptoObject::class.java, crypto), ClassParameter.from(Int::class.javaPrimitiveType, 0))
            executor.execute { callback.onAuthenticationSucceeded(result) }
        }
    }

    companion object {
        private var waiting: (() -> Unit)? = null

        /** The enrolled finger touches the sensor of the prompt showing. */
        fun touch() {
            waiting!!.invoke()
            waiting = null
        }
    }
}
