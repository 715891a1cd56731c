package tls

import platform.Platform
import platform.ProtocolCodec
import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

class ConscryptPlatform : SocketAdapter {
    override val isSupported: Boolean
        get() = Platform.isAvailable()

    override fun isSocketSupported(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Sockets from other providers report no selected protocol instead of being passed to
        // Conscrypt.
        return if (isSocketSupported(sslSocket)) Conscrypt.getApplicationProtocol(sslSocket) else null
    }

    override fun configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Session tickets and the ALPN list are set only on Conscrypt sockets; any other socket is
        // left untouched.
        if (isSocketSupported(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            val applicationProtocols = ProtocolCodec.encode(protocols).toTypedArray()
            Conscrypt.setApplicationProtocols(sslSocket, applicationProtocols)
        }
    }

    companion object {
        val factory: SocketAdapterDelegate.SocketAdapterFactory = object : SocketAdapterDelegate.SocketAdapterFactory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                // Provider availability is checked before the socket is inspected.
                return Platform.isAvailable() && Conscrypt.isConscrypt(sslSocket)
            }

            override fun createAdapter(sslSocket: SSLSocket): SocketAdapter {
                return ConscryptPlatform()
            }
        }
    }
}
