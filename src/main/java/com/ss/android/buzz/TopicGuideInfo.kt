package com.ss.android.buzz

/**
 * The guide that a topic's header carousel shows beside its creator; the server sends it with the
 * topic.
 */
class TopicGuideInfo
