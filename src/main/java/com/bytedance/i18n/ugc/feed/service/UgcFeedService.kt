package com.bytedance.i18n.ugc.feed.service

/** Puts a post that was just sent into a feed's channel. */
interface UgcFeedService {
    suspend fun addToFeed(groupId: Long, itemId: Long, channelName: String, extras: List<Any>)
}
