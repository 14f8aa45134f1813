// Stand-in for the maker's reward-page SDK (LuckyCat), under the minified name its callers use:
// the host's addresses for the reward pages and its network calls to the reward server.
package com.bytedance.ug.sdk.luckycat.api.c

import android.content.Context
import org.json.JSONObject

interface l {
    /** The reward server's scheme and host. */
    fun a(): String

    /** The path of the task home page. */
    fun b(): String

    fun c(): String

    /** The hosts whose pages may call the JS handlers. */
    fun d(): List<String>

    fun a(activity: Context?, url: String?): String

    /** A GET of url; the answer's text. */
    fun a(type: Int, url: String?): String

    /** url with the app's query parameters. */
    fun a(url: String?, isMainPage: Boolean): String

    fun a(stringBuilder: MutableMap<String, String>?, isMainPage: Boolean)

    /** A POST of json to url; the answer's text. */
    fun a(type: Int, url: String?, json: JSONObject?): String
}
