/*
 * Decodes a Base64 string into a nano protobuf message and returns the given default message on
 * any null, empty or undecodable input instead of throwing.
 */
package com.bytedance.i18n.videomodel.protobuf

import android.util.Base64
import com.google.protobuf.nano.MessageNano

object Base64ProtoDecoder {
    private fun <T : MessageNano> parseProto(
        bytes: ByteArray,
        protoDefault: T
    ): T =
        try {
            // mergeFrom fills the default instance itself, so the caller's default object is the
            // one returned.
            MessageNano.mergeFrom(protoDefault, bytes)
        } catch (tr: Throwable) {
            protoDefault
        }

    fun <T : MessageNano?> decodeBase64Proto(
        base64: String?,
        protoDefault: T?
    ): T? {
        if (base64.isNullOrEmpty() || protoDefault == null) {
            return protoDefault
        }
        val rawBytes = try {
            Base64.decode(base64, Base64.DEFAULT)
        } catch (tr: Throwable) {
            return protoDefault
        }
        return if (rawBytes.isEmpty()) {
            protoDefault
        } else {
            parseProto(rawBytes, protoDefault)
        }
    }
}
