/*
 * Posts a user's new alias to the update_alias endpoint on the IO pool and reports the outcome on
 * the main thread. On a success message the alias is stored in RemarkNameCache before
 * successAction runs, so the cache already holds it when the callback fires.
 */
package com.ss.android.buzz.profile.more

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal object UserAliasUpdater {
    fun updateAlias(
        userId: Long,
        alias: String,
        successAction: (() -> Unit),
        failAction: (() -> Unit)
    ) {
        CoroutineScope(ThreadPools.io()).launch {
            val url = CoreUtils.UrlBuilder.from(NetworkApiHolder.buildApiUrl("/community/update_alias")).build()
            val result = JSONObject().apply {
                put("user_id", userId)
                put("alias", alias)
            }.run {
                // A network or parse exception runs failAction on the main thread and ends the
                // coroutine, so the code below only sees a parsed response.
                try {
                    val resStr = FrameApiClient.postJsonString(url, body = this.toString())
                    GsonProvider.gson().fromJson<BaseResp<Any>>(resStr, BaseResp::class.java as Type)
                } catch (e: Exception) {
                    withContext(ThreadPools.main()) {
                        failAction.invoke()
                    }
                    return@launch
                }
            }
            // A null response ends the coroutine with neither callback invoked.
            if (result == null) {
                return@launch
            }
            // Only the exact message "success" counts as success; any other message, null
            // included, runs failAction.
            when (result.message) {
                "success" -> withContext(ThreadPools.main()) {
                    RemarkNameCache.remarkNames[userId] = alias
                    successAction.invoke()
                }
                else -> withContext(ThreadPools.main()) {
                    failAction.invoke()
                }
            }
        }
    }
}
