package com.ss.android.buzz.profile.recorder

import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.di.ServiceBinding

/**
 * Keeps, for each user whose profile feed a page shows, the feed that page is bound to and the
 * feed's last result.
 */
interface ProfileRecorder {
    fun bindFeed(pageKey: Int, cacheKey: String, userId: String)

    fun unbindFeed(pageKey: Int, userId: String)

    fun onFeedResult(userId: String, result: CardDataList)

    /** The last result of the feed bound for this user, or null when none is bound or loaded. */
    fun feedResult(userId: String): CardDataList?
}

@ServiceBinding(ProfileRecorder::class)
class ProfileRecorderImpl : ProfileRecorder {
    private val feeds = HashMap<String, Pair<Int, String>>()
    private val results = HashMap<String, CardDataList>()

    override fun bindFeed(pageKey: Int, cacheKey: String, userId: String) {
        feeds[userId] = Pair(pageKey, cacheKey)
    }

    override fun unbindFeed(pageKey: Int, userId: String) {
        if (feeds[userId]?.first == pageKey) {
            feeds.remove(userId)
            results.remove(userId)
        }
    }

    override fun onFeedResult(userId: String, result: CardDataList) {
        if (feeds.containsKey(userId)) results[userId] = result
    }

    override fun feedResult(userId: String): CardDataList? = results[userId]
}
