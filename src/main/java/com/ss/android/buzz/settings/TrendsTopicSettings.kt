package com.ss.android.buzz.settings

/** The trends topic page's settings: the topic settings ([BuzzSettings3]) under the name that page uses. */
typealias TrendsTopicSettings = BuzzSettings3
