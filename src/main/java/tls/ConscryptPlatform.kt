/*
 * Plugs Conscrypt into OkHttp's SocketAdapter interface, so OkHttp can negotiate ALPN protocols on
 * Conscrypt-backed SSL sockets. Each method first checks that the socket is a Conscrypt socket and
 * does nothing, or returns null, for any other socket. The companion factory builds a fresh
 * adapter only when OkHttp's Conscrypt platform is supported and the socket matches.
 * SocketAdapterDelegate uses it to create the adapter on demand.
 */
package tls

import okhttp3.Protocol
import okhttp3.internal.platform.android.SocketAdapter
import okhttp3.internal.platform.ConscryptPlatform as Platform
import okhttp3.internal.platform.Platform.Companion as ProtocolCodec
import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

class ConscryptPlatform : SocketAdapter {
    override fun isSupported(): Boolean
        = Platform.isSupported

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Returns the protocol negotiated through ALPN on a Conscrypt socket; any other socket
        // gives null.
        return if (matchesSocket(sslSocket)) Conscrypt.getApplicationProtocol(sslSocket) else null
    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (matchesSocket(sslSocket)) {
            // Session tickets are turned on before the ALPN list is set, and both happen only for
            // Conscrypt sockets.
            Conscrypt.setUseSessionTickets(sslSocket, true)
            // OkHttp turns the Protocol list into the ALPN name strings that Conscrypt expects.
            val applicationProtocols = ProtocolCodec.alpnProtocolNames(protocols).toTypedArray()
            Conscrypt.setApplicationProtocols(sslSocket, applicationProtocols)
        }
    }

    companion object {
        val factory: SocketAdapterDelegate.SocketAdapterFactory = object : SocketAdapterDelegate.SocketAdapterFactory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                // Both checks must pass, so a Conscrypt socket is still refused when the platform
                // reports no support.
                return Platform.isSupported && Conscrypt.isConscrypt(sslSocket)
            }

            override fun createAdapter(sslSocket: SSLSocket): SocketAdapter {
                return ConscryptPlatform()
            }
        }
    }
}
