package com.ss.android.buzz.settings

/** The topic page's emoji settings: the topic settings ([BuzzSettings3]) under the name the emoji bar uses. */
typealias TopicEmojiSettings = BuzzSettings3
