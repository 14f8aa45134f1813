package com.ss.android.dynamic.publisher.emoji

import com.ss.android.emoji.model.EmojiModel

/**
 * Told when an emoji of a panel is tapped, with where it was tapped, and when the panel's delete
 * button is tapped.
 */
interface EmojiItemClickListener {
    fun onEmojiClick(model: EmojiModel, clickPos: String)

    fun backspaceClick()
}
