package com.ss.android.comment

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.dynamic.publisher.emoji.parser.EmojiParser

/** Tells whether a text holds one of the app's emojis. */
interface EmojiHelper {
    fun isEmoji(text: String): Boolean
}

/** Asks the emoji parser, which knows the loaded emoji set. */
@ServiceBinding(EmojiHelper::class)
class EmojiHelperImpl : EmojiHelper {
    override fun isEmoji(text: String): Boolean = EmojiParser.containsEmoji(text)
}
