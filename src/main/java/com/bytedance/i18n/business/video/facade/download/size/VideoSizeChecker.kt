package com.bytedance.i18n.business.video.facade.download.size

import com.bytedance.i18n.di.ServiceBinding

/**
 * Checks a video's play address before it is downloaded for a share: an address past its expiry
 * time (seconds) can no longer be fetched. While it is enabled, shared videos are kept in the share
 * cache until the share ends.
 */
interface VideoSizeChecker {
    fun isEnabled(): Boolean

    /** Whether the address that expires at [expireTime] can no longer be used; an unknown expiry never stops it. */
    fun isOversize(expireTime: Long?): Boolean
}

@ServiceBinding(VideoSizeChecker::class)
class VideoSizeCheckerImpl : VideoSizeChecker {
    override fun isEnabled(): Boolean = true

    override fun isOversize(expireTime: Long?): Boolean =
        expireTime != null && expireTime > 0 && expireTime * 1000 < System.currentTimeMillis()
}
