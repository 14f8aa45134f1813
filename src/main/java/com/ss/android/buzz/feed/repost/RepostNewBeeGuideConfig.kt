package com.ss.android.buzz.feed.repost

/**
 * The guide shown to first-time reposters; the server sends it as an object.
 */
class RepostNewBeeGuideConfig
