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
}
