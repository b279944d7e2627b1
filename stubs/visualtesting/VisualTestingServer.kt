// Stand-in for the visual testing server: POST {url}/{reference} with a PNG body. The first snapshot of a
// reference is kept as the reference (200); each later one answers 200 when equal byte for byte, else 409.
package visualtesting

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

class VisualTestingServer(port: Int = 0) {
    private val references = ConcurrentHashMap<String, ByteArray>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val url: String
        get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            val snapshot = exchange.requestBody.readBytes()
            val reference = references.putIfAbsent(exchange.requestURI.path, snapshot) ?: snapshot
            exchange.sendResponseHeaders(if (reference.contentEquals(snapshot)) 200 else 409, -1)
            exchange.close()
        }
        server.start()
    }

    fun stop() = server.stop(0)
}

fun main(args: Array<String>) {
    println(VisualTestingServer(args.firstOrNull()?.toInt() ?: 0).url)
}
