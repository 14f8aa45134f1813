package com.ss.android.buzz.settings

/** What the topic page's guides have shown so far: the guide store ([EmojiBarSetting]) under the page's name for it. */
typealias TopicGuideSettings = EmojiBarSetting
