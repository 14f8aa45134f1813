// Stand-in for the maker's JS bridge SDK: the answer of a bridge call (code 1 success, 0 error).
package com.bytedance.sdk.bridge.model

import org.json.JSONObject

class BridgeResult {
    var code: Int = 0
    var data: JSONObject? = null
    var message: String? = null

    fun toJSON(): JSONObject = JSONObject().put("code", code).put("data", data ?: JSONObject()).put("msg", message ?: "")

    companion object {
        @JvmOverloads
        fun createSuccessResult(data: JSONObject? = null, message: String? = null): BridgeResult =
            create(1, data, message)

        @JvmOverloads
        fun createErrorResult(message: String? = null, data: JSONObject? = null): BridgeResult =
            create(0, data, message)

        fun createEmptyResult(): BridgeResult = BridgeResult()

        private fun create(code: Int, data: JSONObject?, message: String?) =
            BridgeResult().also { it.code = code; it.data = data; it.message = message }
    }

    /** The minified names of the companion's factories. */
    object a {
        @JvmStatic
        fun a(data: JSONObject?, message: String?): BridgeResult = createSuccessResult(data, message)

        @JvmStatic
        fun d(message: String?): BridgeResult = createErrorResult(message)
    }
}
