package com.bytedance.i18n.networkspeed

import android.content.Context
import android.net.ConnectivityManager
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * The device's network speed, in kbit/s, as the system estimates its current link: each reading is
 * kept as a sample, the latest ones first.
 */
object NetworkSpeedMonitor {
    private const val MAX_SAMPLES = 20

    private val samples = ArrayDeque<Long>()

    @Volatile
    private var sampleTime = 0L

    /** The current speed, or -1 when there is no network. */
    @JvmStatic
    @Synchronized
    fun getCurrentSpeed(): Long {
        val manager = AppContextHolder.getInstance().getContext()
            ?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
        val speed = capabilities?.linkDownstreamBandwidthKbps?.toLong() ?: -1L
        samples.addFirst(speed)
        if (samples.size > MAX_SAMPLES) samples.removeLast()
        sampleTime = System.currentTimeMillis()
        return speed
    }

    /** The latest count samples, newest first. */
    @JvmStatic
    @Synchronized
    fun getRecentSpeeds(count: Int): List<Long> = samples.take(count)

    /** When the latest sample was taken, in ms; 0 before the first. */
    @JvmStatic
    fun getSampleTime(): Long = sampleTime
}
