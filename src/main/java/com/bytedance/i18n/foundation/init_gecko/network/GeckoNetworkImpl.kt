/*
 * Implements c with two overloads of a: one posts JSON and builds a d from the raw response, the
 * other streams a download into the given buffer. Both send an empty URL when given null. During
 * the download, failures are rethrown as RuntimeException carrying the code read so far.
 */
package com.bytedance.i18n.foundation.init_gecko.network

import com.bytedance.geckox.h.c
import com.bytedance.geckox.h.d
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.bytedance.ttnet_wrapper.apiclient.frame.AndroidGoPreInstallConfigImpl
import java.io.BufferedInputStream

class GeckoNetworkImpl : c {
    override fun a(url: String?, path: String?): d {
        // A null path sends no JSON body; otherwise the path is turned into a JSON element first.
        val result = FrameApiClient.postJsonAsRawResponse(
                url ?: "",
                json = if (path != null) AndroidGoPreInstallConfigImpl.toJsonElement(path) else null
        )

        val headerMap = HashMap<String, String>()

        val body = result?.e()

        val statusCode = result?.b() as Int

        val contentType = result?.a()?.e()?.a()

        val headers = result?.c()

        // Entries with the same key from a() overwrite earlier ones, so the map keeps the last
        // value for each key.
        if (headers != null) {
            for (header in headers) {
                headerMap[header.a()] = header.b()
            }
        }

        return d(
                headerMap,
                body,
                statusCode,
                contentType,
        )
    }

    override fun a(url: String?, size: Long, outputBuffer: com.bytedance.geckox.buffer.a.b?) {
        var inputStream: BufferedInputStream? = null
        // Stays 0 if the request throws before b() is read, so the error message then reports code
        // 0.
        var code = 0

        try {
            val stream = try {
                // A null response returns without writing anything, and the finally block still
                // runs with inputStream null.
                val result = FrameApiClient.getAsRawResponse2(url ?: "") ?: return
                code = result.b()
                BufferedInputStream(result.a().e().M_())
            } catch (e: Exception) {
                throw RuntimeException("downloadFile failed, code: $code, caused by:${e.message}", e)
            }
            inputStream = stream

            try {
                var len = 0
                val tmp = ByteArray(2048)
                // len starts at 0, so the first pass writes nothing; each later pass writes what
                // the previous read returned, up to 2048 bytes, and the loop ends when read
                // returns -1, before any write.
                while (len != -1) {
                    outputBuffer?.write(tmp, 0, len)
                    len = stream.read(tmp, 0, tmp.size)
                }
                stream.close()
            } catch (e: Exception) {
                throw RuntimeException("downloadFile failed, code: $code, caused by:${e.message}", e)
            }
        } finally {
            com.bytedance.geckox.utils.b.a(inputStream)
        }
    }
}
