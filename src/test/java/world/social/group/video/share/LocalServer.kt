package world.social.group.video.share

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/** A server on this machine that the app's network stack is pointed at (`ttnet.base_url`) while a test runs. */
class LocalServer {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** Answers each request under [path] with the JSON text that [answer] gives for it. */
    fun answer(path: String, answer: (HttpExchange) -> String): LocalServer {
        server.createContext(path) { exchange ->
            val body = answer(exchange).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        return this
    }

    fun start(): LocalServer {
        server.start()
        System.setProperty("ttnet.base_url", "http://127.0.0.1:${server.address.port}")
        return this
    }

    fun stop() {
        server.stop(0)
        System.clearProperty("ttnet.base_url")
    }
}
