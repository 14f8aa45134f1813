package com.ss.android.comment

import com.ss.android.emoji.model.EmojiModel
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * How a comment input opens: its hint and default text, the draft it keeps, which of pictures,
 * GIFs, emojis, topics, mentions, links and repost it offers, the comment it answers, an emoji to
 * start with, its scene, the page it was opened from and the event params its reports carry.
 */
class CommentConfig {
    var hint: String? = null
    var defaultText: String? = null
    /** The key that the input's draft is kept under; null keeps no draft. */
    var draftKey: String? = null
    var isPictureDisabled: Boolean = false
    var isGifEnabled: Boolean = true
    var isEmojiDisabled: Boolean = false
    var isTopicEnabled: Boolean = true
    var isMentionEnabled: Boolean = true
    var isLinkDetectEnabled: Boolean = true
    var isRepostDisabled: Boolean = false
    var commentId: Long? = null
    var repostGroupId: Long? = null
    var emoji: EmojiModel? = null
    var scene: String? = null
    /** The page the input was opened from, such as "notification". */
    var enterFrom: String? = null
    var eventParamHelper: EventParamHelper? = null

    /** The settings above under the names that the chat room sets; the draft is kept per group. */
    var groupId: String?
        get() = draftKey
        set(value) { draftKey = value }
    var enableImage: Boolean
        get() = !isPictureDisabled
        set(value) { isPictureDisabled = !value }
    var enableGif: Boolean
        get() = isGifEnabled
        set(value) { isGifEnabled = value }
    var enableMention: Boolean
        get() = isMentionEnabled
        set(value) { isMentionEnabled = value }
    var enableRepost: Boolean
        get() = !isRepostDisabled
        set(value) { isRepostDisabled = !value }
    var showEmojiPanel: Boolean
        get() = !isEmojiDisabled
        set(value) { isEmojiDisabled = !value }
    /** Whether the input opens with the keyboard up. */
    var autoShowKeyboard: Boolean = false
}
