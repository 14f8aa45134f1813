package com.ss.android.buzz.privacy.ui.accountsuggestion

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.ss.android.buzz.privacy.TermUpdateReporter
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.withContext

/** The suggestion types that the page shows, in their order: the contacts group, then Facebook's. */
fun suggestionTypeOrder(): List<Int> = listOf(116, 117, 503, 501, 502, 504)

/**
 * Sends the account suggestion switches to the server; each call tells whether the server took it.
 */
class AccountSuggestionRepository {
    suspend fun updatePrivacy(type: Int, value: Int): Boolean = TermUpdateReporter.report(type, value)

    /** Turns a group's switch (503 contacts, 504 Facebook) over on the server, which keeps its state. */
    suspend fun switchSuggestion(type: Int): Boolean = withContext(ThreadPools.io()) {
        try {
            val body = JsonObject().apply { addProperty("type", type) }
            val response = FrameApiClient.postJsonAsString(NetworkApiHolder.buildUrl("/user/privacy/switch_suggestion"), json = body)
            GsonProvider.getDefaultGson().fromJson(response, BaseResp::class.java).isSuccess
        } catch (e: Exception) {
            false
        }
    }
}
