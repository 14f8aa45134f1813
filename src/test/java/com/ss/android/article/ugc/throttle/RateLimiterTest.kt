/*
 * Drives one RateLimiter with a 5-second interval. Time is moved by advancing the
 * Robolectric-shadowed system clock rather than by sleeping.
 */
package com.ss.android.article.ugc.throttle

import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock

/** RateLimiter lets one call per key through in each interval, counted from the last success. */
@RunWith(RobolectricTestRunner::class)
class RateLimiterTest {
    @Test
    fun aKeyPassesAgainOnlyAfterTheIntervalOrAnEvict() {
        val limiter = RateLimiter<String>(5, TimeUnit.SECONDS)
        assertTrue(limiter.tryAcquire("poem"))
        assertFalse(limiter.tryAcquire("poem"))
        assertTrue(limiter.tryAcquire("background"))

        // At exactly 5000 ms the key is still refused, so a call passes only once more than the
        // interval has gone by.
        ShadowSystemClock.advanceBy(Duration.ofMillis(5000))
        assertFalse(limiter.tryAcquire("poem"))
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        assertTrue(limiter.tryAcquire("poem"))

        // Evicting drops the key's last success, so the key passes at once.
        limiter.evict("poem")
        assertTrue(limiter.tryAcquire("poem"))
    }
}
