/*
 * Adapts a y<h> result to StreamResponse; call and contentLength are public fields set after
 * construction, defaulting to null and 0, and openStream returns result.e().M_().
 */
package com.bytedance.ttnet_wrapper.response

import com.bytedance.retrofit2.b_2
import com.bytedance.retrofit2.e.h
import com.bytedance.retrofit2.y
import java.io.InputStream

class NetResponse(val result: y<h>) : StreamResponse {
    @JvmField var call: b_2<h>? = null

    override fun getCall() = call

    override fun getResponse(): y<h> = result
    @JvmField var contentLength: Long = 0L

    override fun getContentLength() = contentLength

    override fun openStream(): InputStream = result.e().M_()

}
