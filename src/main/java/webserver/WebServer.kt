/*
 * A WebSocket server that accepts connections and ignores what clients send; only what its owner
 * broadcasts goes out.
 */
package webserver

import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import java.net.InetSocketAddress

/** The WebSocket side of the web dashboard: WebServerService broadcasts status pushes to it. */
class WebServer(address: InetSocketAddress) : WebSocketServer(address) {
    init {
        // Set before start so that a restart can bind the same port while the old socket is still
        // closing.
        isReuseAddr = true
    }

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {}

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {}

    override fun onMessage(conn: WebSocket, message: String) {}

    /**
     * conn is null for errors that belong to no single connection.
     */
    override fun onError(conn: WebSocket?, ex: Exception) {}

    override fun onStart() {}
}
