package com.ss.android.buzz.feed.config

/**
 * The value of FeatureConfig while the server has sent none.
 */
class FeedPayloadSettings {
    fun create(): FeatureConfig = FeatureConfig()
}
