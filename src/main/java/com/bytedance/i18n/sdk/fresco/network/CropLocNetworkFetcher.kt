/*
 * Extends the b fetcher to log a trace line when a fetch starts and when its response is handled.
 * When response.d() holds and FrescoManager has a crop-loc callback, it reads the x-crop-loc
 * header and queues a CropLocTask on the io executor with the trimmed path and that value. It then
 * returns response.e().M_(). Anything thrown there, or any failed condition, falls back to the
 * parent's handling.
 */
package com.bytedance.i18n.sdk.fresco.network

import com.bytedance.i18n.sdk.fresco.FrescoManager
import com.bytedance.i18n.sdk.fresco.monitor.TraceLogger
import com.bytedance.retrofit2.e.h
import com.bytedance.retrofit2.y
import com.facebook.imagepipeline.producers.NetworkFetcher
import com.facebook.net.b
import java.io.InputStream

class CropLocNetworkFetcher(enabled: Boolean) : b(enabled, com.bytedance.frameworks.baselib.network.http.b.c()) {

    override fun a(fetchState: b.c?, callback: NetworkFetcher.Callback) {
        super.a(fetchState, callback)
        // Logged after the parent call returns, with the wall-clock time in milliseconds.
        TraceLogger.log("Fresco_run_trace", "main run fetch --->${fetchState?.e()} " + System.currentTimeMillis())
    }

    override fun a(fetchState: b.c?, response: y<h>?): InputStream {
        TraceLogger.log("Fresco_run_trace", "main processResponse --->${fetchState?.e()} " + System.currentTimeMillis())
        if (response != null && response.d() && FrescoManager.instance.getCropLocCallback() != null) {
            val tcm = response.a()
            if (tcm != null) {
                try {
                    val path = fetchState?.e()?.encodedPath?.stripPathExtension()
                    var cropLoc: String? = null
                    val header = tcm.a("x-crop-loc")
                    if (header != null) {
                        cropLoc = header.b()
                    }
                    if (cropLoc != null && path != null) {
                        FrescoManager.instance.apply {
                            executors.io.execute(CropLocTask(this, path, cropLoc))
                        }
                    }
                    // Returned even when no header or path was found, as long as tcm was non-null.
                    return response.e().M_()
                } catch (e: Throwable) {
                    // fall back to the default response handling below
                }
            }
        }

        return super.a(fetchState, response)
    }

    class CropLocTask(
        private val manager: FrescoManager,
        private val path: String,
        private val header: String
    ) : Runnable {

        override fun run() {
            // The callback is read again when the task runs, so nothing is called if it was
            // cleared after queuing.
            manager.getCropLocCallback()?.invoke(path, header)
        }

    }

    // Drops the leading slash and the file extension of the path, if its last segment has one.
    private fun String.stripPathExtension(): String {
        if (!FrescoManager.instance.isCropLocEnabled() || !this.startsWith("/")) return this
        // For example, /a/b/img.webp gives a/b/img, while /a.b/img gives a.b/img because its last
        // dot comes before the last slash. With crop-loc disabled or no leading slash, the path is
        // returned unchanged.
        return substring(1, this.indexOfLast { it == '.' }.takeIf { it > lastIndexOf('/') } ?: length)
    }

}
