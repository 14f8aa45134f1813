package com.ss.android.buzz.home.banner.countdownbanner

/**
 * The clock the count-down banner runs on: the server's time, as SeckillBannerManager reads it.
 */
object CountDownClock {
    fun currentTime(): Long = SeckillBannerManager.serverTime
}
