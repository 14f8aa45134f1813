/*
 * Reads and saves the user's list of blocked comment words against a single endpoint, using GET to
 * fetch and POST to upload. Both calls run on a background thread pool while the caller suspends
 * until they finish. The fetch parses the reply into a response object, and the upload sends every
 * word's text as a JSON array. Errors are logged, not thrown, so callers see only null or false.
 */
package com.ss.android.buzz.comment.blockwords

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ss.android.buzz.comment.blockwords.item.BuzzBlockWordItem
import com.ss.android.buzz.comment.blockwords.item.BlockWordsResponse
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONObject

class BlockWordsRepository {
    /**
     * The same URL serves both the fetch and the upload, and each call builds a fresh request URL
     * from it.
     */
    private val url = NetworkApiHolder.buildUrl("/comment/block_words")

    suspend fun fetchBlockWords(): BlockWordsResponse? {
        // GlobalScope.async followed by await moves the work off the caller's thread, but the
        // request belongs to GlobalScope, not to the caller's scope.
        return GlobalScope.async(ThreadPools.backgroundContext()) {
            // No network gives null at once, the same result as a failed request or a bad parse,
            // so callers cannot tell these apart.
            if (!CoreUtils.network.isAvailable()) {
                return@async null
            }

            val workingUrl =
                CoreUtils.urlBuilder.from(url).build()
            try {
                val result = FrameApiClient.getAsString(workingUrl)
                GsonProvider.gson().fromJson(result, BlockWordsResponse::class.java)
            } catch (e: Exception) {
                CoreUtils.logger.logException(e)
                null
            }
        }.await()
    }

    private val blockWordsKey = "block_words"

    suspend fun uploadBlockWords(blockWords: List<BuzzBlockWordItem>): Boolean {
        return GlobalScope.async(ThreadPools.backgroundContext()) {
            try {
                val workingUrl =
                    CoreUtils.urlBuilder.from(url).build()

                // Builds {"block_words": ["a", "b"]} from the item texts in list order. Duplicates
                // are kept, and an empty list sends an empty array.
                val jsonBody = JsonObject().apply {
                    val array = JsonArray()
                    blockWords.forEach {
                        array.add(it.text)
                    }
                    add(blockWordsKey, array)
                }
                val ret = FrameApiClient.postJsonRaw(url = workingUrl, jsonObject = jsonBody)
                // getString throws if the reply has no message field, and the catch turns that
                // into false. Only an exact "success" gives true.
                val msg = JSONObject(ret).getString("message")
                msg == "success"
            } catch (e: Exception) {
                CoreUtils.logger.logException(e)
                false
            }
        }.await()
    }
}
