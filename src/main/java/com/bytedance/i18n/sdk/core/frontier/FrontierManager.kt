package com.bytedance.i18n.sdk.core.frontier

import android.app.Application
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The client of the Frontier long connection. Its push server is not rebuilt here: the client
 * keeps its subscribers and the config it was started with, and its connection stays closed.
 */
object FrontierManager {
    /** What the connection is opened with: the app, the device and the server's addresses. */
    class Config(
        val pid: Int,
        val fPid: Int,
        val versionCode: Int,
        val channel: String?,
        val deviceId: String,
        val installId: String,
        val appKey: String,
        val customHeaders: Map<String, String>,
        val urls: List<String>
    ) {
        /** The server side of the config: a new key means a new server to connect to. */
        fun configKey(): String = "$fPid|$appKey|${urls.joinToString(",")}"
    }

    private val subscribers = CopyOnWriteArrayList<FrontierSubscriber>()

    @Volatile
    private var config: Config? = null

    /** The closed connection needs nothing of the application. */
    fun init(application: Application, dryRun: Boolean) {}

    /** Called before start; the closed connection has nothing to prepare. */
    fun prepare() {}

    fun register(subscriber: FrontierSubscriber) {
        subscribers.addIfAbsent(subscriber)
    }

    fun isStarted(): Boolean = config != null

    fun start(config: Config) {
        this.config = config
    }

    fun update(config: Config) {
        this.config = config
    }
}
