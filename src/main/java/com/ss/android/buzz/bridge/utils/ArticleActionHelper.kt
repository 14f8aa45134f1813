package com.ss.android.buzz.bridge.utils

import android.app.Activity
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.ss.android.buzz.ArticleModel
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ActionSentListener
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** The actions that a web page asks on a post. */
object ArticleActionHelper {
    /**
     * Sends the post's saved state, as the caller has already set it (userRepin 1: saved), to the
     * server off the main thread; the listener hears on the main thread whether it went through.
     */
    fun toggleFavorite(activity: Activity, item: ArticleModel, helper: EventParamHelper, showToast: Boolean, listener: ActionSentListener) {
        val action = if (item.userRepin == 1) "favorite" else "unfavorite"
        CoroutineScope(ThreadPools.io()).launch {
            val success = try {
                val params = hashMapOf("group_id" to item.groupId.toString(), "item_id" to item.itemId.toString())
                val resp = FrameApiClient.postJsonAsString(NetworkApiHolder.buildUrl("/action/$action"), params, json = JsonObject())
                GsonProvider.getDefaultGson().fromJson(resp, BaseResp::class.java).isSuccess
            } catch (e: Exception) {
                false
            }
            withContext(ThreadPools.main()) {
                listener.onActionSent(success, ActionItem().apply { title = action }, 0)
            }
        }
    }

    /** A downloaded file is named after its item: the id is the name before its first dot. */
    fun getItemIdFromPath(path: String): String = File(path).name.substringBefore('.')
}
