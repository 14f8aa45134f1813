package com.ss.android.application.article.video

/**
 * The cache of the video that plays now, as the player reports it on the event bus: how much of it
 * is cached, in bytes, and how long caching took, in milliseconds.
 */
class ArticleVideoCacheInfo(val cacheSize: Long, val cacheTime: Long)
