package com.ss.android.buzz.settings

/** The topic page's posting settings: the topic settings ([BuzzSettings3]) under the name its listeners use. */
typealias TopicUgcSettings = BuzzSettings3
