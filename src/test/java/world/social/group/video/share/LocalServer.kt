package world.social.group.video.share

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.bytedance.i18n.sdk.core.thread.ExecutorHolder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.ThreadPoolExecutor
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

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

/** Makes the device report a network with internet, as the app checks before it sends a request. */
fun goOnline() {
    val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val online = ShadowNetworkCapabilities.newInstance()
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, online)
}

/**
 * Waits until the app's pools have run out of work, so that nothing an earlier test left running (a
 * request and what it writes when it ends) changes the state that this test sets up next.
 */
fun awaitLeftoverWork() {
    val pools = listOf(ExecutorHolder.backgroundExecutor, ExecutorHolder.ioExecutor).map { it as ThreadPoolExecutor }
    val deadline = System.currentTimeMillis() + 30_000
    while (pools.any { it.activeCount > 0 || it.queue.isNotEmpty() } && System.currentTimeMillis() < deadline) {
        Thread.sleep(20)
    }
}
