// Stand-in for the maker's account SDK: its monitor of account events, which reports nothing here.
package com.bytedance.sdk.account.monitor

import org.json.JSONObject

object AccountMonitorUtil {
    @JvmStatic
    fun onEvent(platform: String?, event: String, success: Boolean, errorCode: Int, extra: JSONObject?) {
    }
}
