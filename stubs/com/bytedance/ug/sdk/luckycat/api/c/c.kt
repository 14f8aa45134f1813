// Stand-in for the maker's reward-page SDK (LuckyCat), under the minified name its callers use:
// the host app's own settings for the reward pages, and its opener for app schemas.
package com.bytedance.ug.sdk.luckycat.api.c

import android.content.Context
import com.bytedance.ug.sdk.luckycat.api.model.AppExtraConfig

interface c {
    /** The host's extra switches. */
    fun d(): AppExtraConfig

    fun a(): Int

    fun b(): String

    fun c(): String

    /** Opens an app schema; false when the host opened nothing. */
    fun a(context: Context?, schema: String?): Boolean
}
