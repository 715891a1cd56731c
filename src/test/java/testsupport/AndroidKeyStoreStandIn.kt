/*
 * Registers a JCA provider named AndroidKeyStore whose KeyStore and KeyGenerator.AES services
 * share one process-wide map from alias to secret key. A KeyGenerator initialised with a spec
 * records the spec's alias, so each key it makes lands in the map, and a later KeyStore.getKey for
 * that alias returns that same object. Keys last only as long as the process and are never written
 * out: store and load do nothing, and no entry carries a certificate.
 */
package testsupport

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Stand-in for Android's "AndroidKeyStore" security provider, which Robolectric lacks: AES keys
 * made through KeyGenerator.getInstance("AES", "AndroidKeyStore") with a KeyGenParameterSpec are
 * kept in memory under the spec's alias and handed out by KeyStore.getInstance("AndroidKeyStore").
 * EncryptedSharedPreferences (AppPreferences) and the biometric cipher need it. Call install()
 * before the Application is created.
 */
object AndroidKeyStoreStandIn {
    /**
     * Shared by every Store and Generator instance, and concurrent so that a key made on one
     * thread is seen from another.
     */
    private val keys = ConcurrentHashMap<String, SecretKey>()

    fun install() {
        // The name check makes a second call add nothing, so the provider is installed once.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(KeystoreProvider())
    }

    private class KeystoreProvider : Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore stand-in") {
        init {
            // The JCA instantiates these classes by name through reflection, so Store and
            // Generator need public no-argument constructors.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", Generator::class.java.name)
        }
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * No creation time is kept, so any present alias reports the current moment.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            // Only secret keys can be set; the cast throws ClassCastException for a private or
            // public key.
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        /**
         * Enumerates a copy of the aliases taken now, so later additions or deletions don't change
         * it.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        /**
         * Stream and password are ignored, so KeyStore.load(null) succeeds and every instance sees
         * the keys already in the map.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineLoad(param: KeyStore.LoadStoreParameter?) {}
    }

    class Generator : KeyGeneratorSpi() {
        private var alias: String? = null
        private var bits = 256
        private var random = SecureRandom()

        override fun engineInit(random: SecureRandom?) {
            random?.let { this.random = it }
        }

        // The spec is android.security.keystore.KeyGenParameterSpec, read through reflection
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // A spec without these getters makes getMethod throw NoSuchMethodException.
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            // A size of 0 or less, such as -1, falls back to 256 bits.
            bits = (params.javaClass.getMethod("getKeySize").invoke(params) as Int).takeIf { it > 0 } ?: 256
            random?.let { this.random = it }
        }

        override fun engineInit(keysize: Int, random: SecureRandom?) {
            // Setting a size this way keeps any alias recorded by an earlier spec init.
            bits = keysize
            random?.let { this.random = it }
        }

        override fun engineGenerateKey(): SecretKey {
            // Key length in bytes is bits / 8: 256 gives 32 bytes, and 128 gives 16.
            val bytes = ByteArray(bits / 8).also { random.nextBytes(it) }
            // Without a spec init the alias is null, so the key is returned but not kept, and the
            // KeyStore never sees it.
            return SecretKeySpec(bytes, "AES").also { key -> alias?.let { keys[it] = key } }
        }
    }
}
