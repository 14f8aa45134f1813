package com.ss.android.emoji

import com.ss.android.emoji.model.EmojiModel

/**
 * The emojis offered to the user and the switches of the quick emoji bar, board and panel.
 */
interface EmojiSettings {
    fun getEmojiList(): List<EmojiModel>

    val isQuickEmojiBarEnabled: Boolean

    val isQuickEmojiBoardEnabled: Boolean

    val isQuickEmojiPanelEnabled: Boolean

    fun addRecentEmoji(emojiModel: EmojiModel)

    /** Whether the server's hot emojis fill a short recent list; no settings here carry the switch, so off. */
    fun isHotEmojiEnabled(): Boolean = false
}
