// Stand-in for the maker's reward-page SDK (LuckyCat): told how a task request ended.
package com.bytedance.ug.sdk.luckycat.api.callback

import org.json.JSONObject

interface LuckyCatApiCallback {
    fun onSuccess(param: JSONObject)

    fun onError(code: Int, message: String)
}
