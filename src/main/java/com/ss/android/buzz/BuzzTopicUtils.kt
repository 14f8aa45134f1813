package com.ss.android.buzz

/**
 * Topic kinds as the topic rows and search pages tell them apart.
 */
object BuzzTopicUtils {
    /** Super topics are followed, and show their followers; other topics show their posts. */
    @JvmStatic
    fun isFollowable(topic: BuzzTopic?): Boolean = topic != null && topic.isSuperTopic()

    /** Any topic that is not of the normal topic style. */
    @JvmStatic
    fun isSpecialTopic(topic: BuzzTopic?): Boolean = topic != null && !topic.isNormalTopic
}
