/*
 * Fills the recent-emoji list with server-chosen emojis when hot emojis are enabled and the user
 * has few recent ones. run launches a coroutine on the IO dispatcher, checks the recent list and
 * the setting, then calls fetchEmojiNames. fetchEmojiNames does a blocking GET and parses
 * data.emojis[].name from the JSON reply, and the names are handed to RecentEmojiManager.
 */
package com.bytedance.i18n.business_impl.init.hot_emoji

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils.UrlBuilder
import com.bytedance.lego.init.model.DelayInitTask
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ss.android.dynamic.publisher.emoji.manager.RecentEmojiManager
import com.ss.android.emoji.EmojiSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HotEmojiTask : DelayInitTask() {

    override fun run() {
        // The coroutine keeps the network request off the calling thread. The scope is created
        // here and kept nowhere.
        CoroutineScope(ThreadPools.ioDispatcher()).launch {
            val emojis = RecentEmojiManager.recentList
            val emojiNum = emojis.size
            // For example, five recent emojis with the setting on trigger the fetch, while eight
            // or more skip it.
            if (ClassRegistry.require(EmojiSettings::class.java, 634, 2).isHotEmojiEnabled() && emojiNum < 8) {
                val emojiNames = fetchEmojiNames()
                RecentEmojiManager.setPreferredEmojis(emojiNames)
            }
        }
    }

    private fun fetchEmojiNames(): List<String> {
        val uri = UrlBuilder.from(NetworkApiHolder.getApiUrl("/comment/comment_emoji")).build()
        return try {
            val response = FrameApiClient.getAsString(uri)
            val jsonObject = JsonParser().parse(response) as? JsonObject

            jsonObject
                ?.getAsJsonObject("data")
                ?.getAsJsonArray("emojis")
                ?.mapNotNull { emojiJson ->
                    (emojiJson as? JsonObject)
                        ?.get("name")
                        ?.asString
                }
                ?.toList() ?: listOf()
        } catch (e: Exception) {
            // A network or parse failure gives an empty list, and setPreferredEmojis is still
            // called with it.
            listOf()
        }
    }

    companion object
}
