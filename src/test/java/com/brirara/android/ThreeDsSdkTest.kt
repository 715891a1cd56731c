/*
 * Drives the 3-D Secure SDK against a local ACS server started once per class: initialisation,
 * authentication request parameters, a challenge ending in completion, cancellation or a protocol
 * error, and the SDK's input refusals. initialised registers for the SDK's initialisation
 * broadcast and waits for it. challenge builds on that by creating a transaction and fetching
 * challenge parameters from the ACS for that transaction's ephemeral key. challengeScreen then
 * launches the challenge activity the SDK asked for. idleUntil is the one waiting primitive; it
 * pumps the main looper until a condition holds or 30 s pass.
 */
package com.brirara.android

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.JsonParser
import com.nimbusds.jose.JWEAlgorithm
import com.nimbusds.jose.JWEObject
import com.nimbusds.jose.crypto.RSADecrypter
import com.nimbusds.jose.crypto.impl.AAD
import com.nimbusds.jose.crypto.impl.ConcatKDF
import com.nimbusds.jose.crypto.impl.ECDH
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jose.jwk.RSAKey
import com.nimbusds.jose.jwk.gen.ECKeyGenerator
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import com.nimbusds.jose.jwk.gen.RSAKeyGenerator
import exceptions.AlreadyInitializedException
import exceptions.InvalidInputException
import org.emvco.threeds.core.Warning
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import stubs.server.AcsServer
import threeds.ChallengeParameters
import threeds.ChallengeStatusReceiver
import threeds.CompletionEvent
import threeds.ConfigParameters
import threeds.DirectoryServer
import threeds.ProtocolErrorEvent
import threeds.RuntimeErrorEvent

/**
 * The bundled 3-D Secure SDK as a caller uses it: initialise with a directory server whose key the
 * test holds, the authentication request parameters (device data as a JWE to that key), and a
 * challenge against the ACS stand-in; then the SDK's own refusals.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
// The JDK's TLS (not Conscrypt) reads javax.net.ssl.trustStore, where the ACS stand-in's CA is.
@ConscryptMode(ConscryptMode.Mode.OFF)
class ThreeDsSdkTest {
    /**
     * State shared by all tests: the ACS server and two directory server key pairs, generated once
     * when the class loads. The SDK's config and the decrypting tests therefore see the same keys.
     */
    companion object {
        lateinit var acs: AcsServer
        /**
         * The key id must match the one registered for TEST_DS in config and is checked against
         * the JWE header. The private half decrypts the device data.
         */
        val dsKey: RSAKey = RSAKeyGenerator(2048).keyID("ds-key").generate()
        /**
         * P-256 key for EC_DS, used to check the ECDH-ES path by hand.
         */
        val dsEcKey: ECKey = ECKeyGenerator(Curve.P_256).keyID("ec-key").generate()

        @BeforeClass
        @JvmStatic
        fun startAcs() {
            acs = AcsServer.start()
            // These JVM-wide properties must be set before the first TLS connection, since the JDK
            // reads them when it builds its default SSL context. They point it at the PKCS12 store
            // holding the ACS server's CA.
            System.setProperty("javax.net.ssl.trustStore", acs.trustStore())
            System.setProperty("javax.net.ssl.trustStorePassword", "acs-stand-in")
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The jwk default is the RSA public key, and the refusal test passes a malformed one instead.
     * Each call builds a fresh ConfigParameters with both directory servers.
     */
    private fun config(jwk: String = dsKey.toPublicJWK().toJSONString()) = ConfigParameters().apply {
        // TEST_DS is the id the tests pass to createTransaction, and the ACS server's CA
        // certificate goes in as PEM.
        addDirectoryServer(DirectoryServer("TEST_DS", "ds-key", jwk, acs.caCertificatePem(), "Test DS", 0))
        addDirectoryServer(DirectoryServer("EC_DS", "ec-key", dsEcKey.toPublicJWK().toJSONString(), acs.caCertificatePem(), "EC DS", 0))
    }

    private fun idleUntil(done: () -> Boolean) {
        // Polls for up to 30 s. Each pass runs everything queued on the main looper, then sleeps
        // 20 ms so the SDK's background threads can progress.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Fails with "timed out" if the condition never held; a condition met on the third pass
        // returns after roughly 60 ms.
        assertTrue("timed out", done())
    }

    private fun initialised(): Pair<UsdkThreeDS2ServiceImpl, Intent> {
        var result: Intent? = null
        // The receiver is registered before initialize so the broadcast can't go out before anyone
        // listens. It keeps the last intent delivered.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { result = intent }
        }, IntentFilter("com.brirara.android.threeds.THREEDS2_SERVICE_INITIALIZED"))
        val service = UsdkThreeDS2ServiceImpl()
        service.initialize(context, config(), null, null)
        // LocalBroadcastManager delivers on the main looper, so the result arrives only while
        // idleUntil pumps it.
        idleUntil { result != null }
        // result is non-null here because idleUntil asserts the condition before returning.
        return service to result!!
    }

    /**
     * Records whichever terminal callback the SDK makes. done turns true after the first of them,
     * and that is what the challenge tests wait on.
     */
    private class Outcome : ChallengeStatusReceiver {
        var completed: CompletionEvent? = null
        var cancelled = false
        var timedOut = false
        var protocolError: ProtocolErrorEvent? = null
        var runtimeError: RuntimeErrorEvent? = null
        val done get() = completed != null || cancelled || timedOut || protocolError != null || runtimeError != null
        override fun completed(event: CompletionEvent) { completed = event }
        override fun cancelled() { cancelled = true }
        override fun timedout() { timedOut = true }
        override fun protocolError(event: ProtocolErrorEvent) { protocolError = event }
        override fun runtimeError(event: RuntimeErrorEvent) { runtimeError = event }
    }

    /** Starts a challenge from a caller's screen with the ACS's parameters (the server transaction id can be replaced). */
    private fun challenge(serverTransId: String? = null): Triple<Activity, Outcome, String> {
        val service = initialised().first
        val transaction = service.createTransaction("TEST_DS", null)
        // The ACS server answers for the SDK's ephemeral public key with a map keyed by the field
        // names read below.
        val ares = acs.challengeParameters(transaction.authenticationRequestParameters.sdkEphemeralPublicKey)
        val parameters = ChallengeParameters().apply {
            // A caller-given id replaces the ACS's own, which lets the protocol-error test send a
            // mismatched id.
            threeDsServerTransactionId = serverTransId ?: ares["threeDSServerTransID"]
            acsTransactionId = ares["acsTransID"]
            acsRefNumber = ares["acsRefNumber"]
            acsSignedContent = ares["acsSignedContent"]
        }
        // setup takes a plain Activity through create, start and resume, so the SDK has a live
        // screen to start its challenge from.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val outcome = Outcome()
        transaction.startChallenge(caller, parameters, outcome, 5)
        // The ACS transaction id is returned so a test can ask the server for the code it issued
        // for that transaction.
        return Triple(caller, outcome, ares["acsTransID"]!!)
    }

    @Test
    fun initialiseCollectsDeviceDataAndBroadcastsSuccess() {
        val (service, intent) = initialised()
        // The broadcast carries a success flag. It is read with false as the default, so a missing
        // extra fails.
        assertTrue(intent.getBooleanExtra("success", false))
        // Device data collection fills the session's attributes during initialise.
        assertTrue(service.sessionStore.attributes.isNotEmpty())
        // Robolectric's class loader can't be scanned for tampering, which the SDK counts as tampered.
        assertEquals("The integrity of the SDK has been tampered with", (service.sessionStore.warnings["SW02"] as Warning).message)
        assertNotNull(service.sessionId)
    }

    @Test
    fun authenticationRequestParametersCarryDeviceDataEncryptedToTheDirectoryServer() {
        val service = initialised().first
        val parameters = service.createTransaction("TEST_DS", null).authenticationRequestParameters
        val jwe = JWEObject.parse(parameters.deviceData)
        // The RSA key is used with RSA-OAEP-256, and the kid names the key from the config.
        assertEquals(JWEAlgorithm.RSA_OAEP_256, jwe.header.algorithm)
        assertEquals("ds-key", jwe.header.keyID)
        // Decryption with the private key succeeds only if the content key was wrapped to that
        // exact public key.
        jwe.decrypt(RSADecrypter(dsKey))
        val deviceData = JsonParser.parseString(jwe.payload.toString()).asJsonObject
        // The payload is JSON with DV equal to "1.4" and a non-empty DD object.
        assertEquals("1.4", deviceData["DV"].asString)
        assertTrue(deviceData.getAsJsonObject("DD").size() > 0)
        // sdkAppID equals the service's sessionId, and with null passed as the version the message
        // version comes out as 2.2.0.
        assertEquals(service.sessionId, parameters.sdkAppID)
        assertEquals("2.2.0", parameters.messageVersion)
    }

    @Test
    fun deviceDataToAnEllipticCurveKeyIsEcdhEsWithTheDirectoryServerIdAsPartyVInfo() {
        // Same flow with EC_DS, whose key is EC, so the SDK must use ECDH-ES key agreement instead
        // of key wrapping.
        val jwe = JWEObject.parse(initialised().first.createTransaction("EC_DS", null).authenticationRequestParameters.deviceData)
        assertEquals(JWEAlgorithm.ECDH_ES, jwe.header.algorithm)
        // Recomputes the shared secret from the header's ephemeral public key and the directory
        // server's private key.
        val z = ECDH.deriveSharedSecret((jwe.header.ephemeralPublicKey as ECKey).toECPublicKey(), dsEcKey.toECPrivateKey(), null)
        // The Concat KDF inputs are an empty algorithm id and party U info, EC_DS as party V info,
        // 256 as the public supplementary value and no private one, with a 128-bit output.
        // Decryption below succeeds only if the SDK derived its key from the same inputs.
        val cek = ConcatKDF("SHA-256").deriveKey(z, 128, ConcatKDF.composeOtherInfo(ConcatKDF.encodeDataWithLength(null as ByteArray?),
            ConcatKDF.encodeStringData(null), ConcatKDF.encodeDataWithLength("EC_DS".toByteArray()), ConcatKDF.encodeIntData(256), ConcatKDF.encodeNoData()))
        val aes = Cipher.getInstance("AES/GCM/NoPadding")
        // AES-GCM with a 128-bit tag and the JWE's IV.
        aes.init(Cipher.DECRYPT_MODE, cek, GCMParameterSpec(128, jwe.iv.decode()))
        // The additional authenticated data comes from the JWE protected header, so a changed
        // header fails the tag check.
        aes.updateAAD(AAD.compute(jwe.header))
        // The JCE GCM cipher expects the tag appended to the ciphertext, hence the concatenation
        // before doFinal.
        val deviceData = JsonParser.parseString(String(aes.doFinal(jwe.cipherText.decode() + jwe.authTag.decode()))).asJsonObject
        assertEquals("1.4", deviceData["DV"].asString)
    }

    /** The challenge screen the SDK starts from the caller's screen, once it shows the ACS's form. */
    private fun challengeScreen(caller: Activity): ChallengeActivity {
        // Robolectric records the intent the SDK starts instead of launching it. The test waits
        // for that intent and builds ChallengeActivity from it.
        idleUntil { shadowOf(caller).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(ChallengeActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // The entry field is absent until the screen has rendered the form, and findViewById
        // returns null until then.
        idleUntil { screen.findViewById<EditText>(R.id.hf_sdk_data_entry) != null }
        return screen
    }

    @Test
    fun challengeWithTheRightCodeCompletesAuthenticated() {
        val (caller, outcome, acsTransId) = challenge()
        val screen = challengeScreen(caller)
        // Enters the code the ACS server issued for this transaction.
        screen.findViewById<EditText>(R.id.hf_sdk_data_entry).setText(acs.codeSentFor(acsTransId))
        screen.findViewById<Button>(R.id.hf_sdk_submit_button).performClick()
        idleUntil { outcome.done }
        // "Y" is the status reported once the correct code is accepted.
        assertEquals("Y", outcome.completed!!.transactionStatus)
    }

    @Test
    fun leavingTheChallengeScreenCancelsTheChallenge() {
        val (caller, outcome, _) = challenge()
        // A back press on the challenge screen is reported through cancelled.
        challengeScreen(caller).onBackPressed()
        idleUntil { outcome.done }
        assertTrue(outcome.cancelled)
    }

    @Test
    fun cresWithAnotherServerTransactionIdIsAProtocolError() {
        // A random id can't match the one the ACS returns. The test waits on the outcome alone,
        // without opening the challenge screen.
        val (_, outcome, _) = challenge(serverTransId = java.util.UUID.randomUUID().toString())
        idleUntil { outcome.done }
        // The protocol error carries the SDK's TRANSACTION_ID_NOT_RECOGNIZED code.
        assertEquals(Error.TRANSACTION_ID_NOT_RECOGNIZED.code, outcome.protocolError!!.errorMessage.errorCode)
    }

    @Test
    fun refusesAnInvalidDirectoryServerKeyASecondInitialiseAndAnUnknownMessageVersion() {
        assertThrows(InvalidInputException::class.java) {
            // A JWK holding only its key type is refused at initialise with InvalidInputException.
            UsdkThreeDS2ServiceImpl().initialize(context, config(jwk = "{\"kty\":\"RSA\"}"), null, null)
        }
        val service = initialised().first
        // A second initialise on an already initialised service is refused.
        assertThrows(AlreadyInitializedException::class.java) { service.initialize(context, config(), null, null) }
        // An unsupported message version is refused when the transaction is created.
        assertThrows(InvalidInputException::class.java) { service.createTransaction("TEST_DS", "1.0.0") }
    }
}
