/*
 * Wraps a SocketAdapterFactory and creates the real adapter only when it first meets a socket that
 * the factory accepts, then caches it. After that, the one cached adapter handles protocol
 * selection and TLS setup for every later socket.
 */
package tls

import okhttp3.Protocol
import okhttp3.internal.platform.android.SocketAdapter
import javax.net.ssl.SSLSocket

class SocketAdapterDelegate(private val socketAdapterFactory: SocketAdapterFactory) : SocketAdapter {
    private var delegate: SocketAdapter? = null

    @Synchronized
    private fun selectDelegate(sslSocket: SSLSocket): SocketAdapter? {
        // Until a matching socket arrives, this returns null, so a call on a non-matching socket
        // configures nothing and reports no protocol.
        if (delegate == null && socketAdapterFactory.matchesSocket(sslSocket)) {
            delegate = socketAdapterFactory.createAdapter(sslSocket)
        }
        // Once set, the cached adapter is returned for any socket, even one the factory would
        // reject.
        return delegate
    }

    /**
     * Always true; per-socket support comes from matchesSocket.
     */
    override fun isSupported(): Boolean
        = true

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        // The factory is asked on each call and the cached delegate is not consulted.
        return socketAdapterFactory.matchesSocket(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return selectDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        selectDelegate(sslSocket)?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean

        fun createAdapter(sslSocket: SSLSocket): SocketAdapter
    }
}
