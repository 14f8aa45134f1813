package com.ss.android.buzz.feed.settings

import com.bytedance.i18n.di.ServiceBinding

/**
 * The feed's video cards keep a paused player for three seconds.
 */
@ServiceBinding(BuzzVideoFeedSettings::class)
class DefaultBuzzVideoFeedSettings : BuzzVideoFeedSettings {
    override fun getStatusDelay(): Long = 3_000L
}
