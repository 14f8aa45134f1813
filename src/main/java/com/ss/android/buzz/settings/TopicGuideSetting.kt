package com.ss.android.buzz.settings

/** The topic page's guide store ([EmojiBarSetting]) under the name the follow button uses. */
typealias TopicGuideSetting = EmojiBarSetting
