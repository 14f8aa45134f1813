/*
 * Keeps the short list of emojis offered for quick picking, built from recently used,
 * caller-preferred and fixed default emojis. Recent entries are restored from local settings on
 * first use and written back after each addition. Values are resolved through EmojiManager, so
 * text it does not know is dropped.
 */
package com.ss.android.dynamic.publisher.emoji.manager

import com.bytedance.i18n.common.settings.accessors.SettingsAccessor
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.dynamic.publisher.settings.IHotEmojiLocalSettings
import com.ss.android.emoji.model.EmojiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object RecentEmojiManager {

    private val settings = SettingsAccessor.obtainLocalSettings(IHotEmojiLocalSettings::class)
    private val recentEmojis = mutableListOf<EmojiModel>()
    private val preferredEmojis = mutableListOf<EmojiModel>()
    private val defaultEmojis = mutableListOf<EmojiModel>()

    /**
     * Defaults load first, and the first lookup also makes EmojiManager load its catalogue.
     */
    init {
        loadDefaultEmojis()
        loadRecentFromSettings()
    }

    val recentList: List<EmojiModel>
        get() = recentEmojis

    private fun loadRecentFromSettings() {
        val list = settings.emojiList
        if (list != null) {
            recentEmojis.addAll(list.mapNotNull { EmojiManager.getEmojiModel(it) })
        }
    }

    private fun loadDefaultEmojis() {
        val list = listOf(
            "[:facepalm]",
            "[:lol]",
            "[:heart]",
            "[:thumbup]",
            "[:thanks]",
            "[:grin]",
            "[:applaud]",
            "[:sob]"
        )
        val filtered = list.mapNotNull {
            EmojiManager.getEmojiModel(it)
        }
        defaultEmojis.addAll(filtered)
    }

    fun getMergedEmojis(): List<EmojiModel> {
        val combined = mutableListOf<EmojiModel>()
        combined.addAll(recentEmojis)
        combined.addAll(preferredEmojis)
        combined.addAll(defaultEmojis)
        // Recent emojis take priority over preferred ones, and preferred over defaults; the first
        // model per code wins and at most eight are returned.
        return combined.distinctBy { it.code }.take(8)
    }

    fun setPreferredEmojis(emojiValues: List<String>) {
        preferredEmojis.clear()
        preferredEmojis.addAll(
            emojiValues.mapNotNull { EmojiManager.getEmojiModel(it) }
        )
    }

    fun addRecentEmoji(emojiModel: EmojiModel) {
        val added = mutableListOf(emojiModel).also {
            it.addAll(recentEmojis)
        }
        // The new emoji goes first and any older entry with its code is dropped: adding B to [A,
        // B, C] gives [B, A, C], capped at eight.
        val newList = added.distinctBy { it.code }.take(8)
        recentEmojis.clear()
        recentEmojis.addAll(newList)
        // Settings are written asynchronously on the thread pool, storing the value strings of the
        // new list.
        CoroutineScope(ThreadPools.coroutineContext()).launch {
            settings.emojiList = newList.map { it.value }
        }
    }
}
