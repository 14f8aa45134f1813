/*
 * Default template source. It fetches a URL through ResourceLoader on a background thread and
 * passes the callback either the whole body as bytes or an error message. The task reads
 * BDLynxConfig.application, so BDLynx.init must have set it. Results are posted to the main
 * thread, except the missing-application message, which is delivered on the background thread.
 */
package com.bytedance.sdk.bdlynx.config

import com.bytedance.bdp.base.core.network.response.ResourceResult
import com.bytedance.sdk.bdlynx.base.ability.ResourceLoader
import com.bytedance.sdk.bdlynx.base.ability.TaskExecutor
import com.lynx.tasm.provider.a_2

class LynxUrlResourceProvider : a_2() {
    /**
     * Every callback use is null-safe, so a null callback still runs the fetch but receives
     * nothing.
     */
    override fun a(url: String, callback: a_2.a_3?) {
        TaskExecutor.runOnBackground(Runnable {
            val application = BDLynxConfig.application
            if (application == null) {
                callback?.a("Context null")
            } else {
                var network: ResourceResult? = null
                var error: Throwable? = null
                // Any Throwable from loading is kept so its message can be reported. A null result
                // with no exception reports "Request fail".
                try {
                    network = ResourceLoader.loadResource(application, url)
                } catch (subError: Throwable) {
                    error = subError
                }
                if (network == null) {
                    TaskExecutor.runOnMain(Runnable {
                        val msg = error?.message ?: "Request fail"
                        callback?.a(msg)
                    })
                } else {
                    var readError: Throwable? = null
                    val byteArray = try {
                        // use closes the stream after reading every byte. A null stream and a read
                        // failure both end in the error branch below.
                        network.inputStream?.use { it.readBytes() }
                    } catch (subError: Throwable) {
                        readError = subError
                        null
                    }
                    if (byteArray != null) {
                        TaskExecutor.runOnMain(Runnable { callback?.a(byteArray) })
                    } else {
                        val msg = readError?.message ?: "byteArray is null"
                        TaskExecutor.runOnMain(Runnable { callback?.a(msg) })
                    }
                }
            }
        })
    }
}
