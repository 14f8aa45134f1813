/*
 * Checks hasNoFeedTopHotTime against the feedTopHotTimes map in the local settings. The key comes
 * from BuzzFeedKeyHelper.buildFeedKey with the same three arguments. With nothing stored the
 * answer is true. A stored positive value makes it false only for the exact key, so changing the
 * third argument from null to "sub" gives true again. A stored "0" also gives true.
 */
package com.ss.android.buzz.feed

import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.buzz.BuzzFeedKeyHelper
import com.ss.android.buzz.feed.settings.IJigsawLocalSettings
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A feed shows loading on its first refresh until a positive top hot time is kept for it. */
@RunWith(RobolectricTestRunner::class)
class FeedTopHotTimeTest {
    @Test
    fun onlyAPositiveStoredTimeOfTheSameFeedCounts() {
        assertTrue(hasNoFeedTopHotTime("14", "391", null))

        val local = SettingsManager.obtain(IJigsawLocalSettings::class.java)
        // Replaces the whole map, so only this one key is present.
        local.feedTopHotTimes = mapOf(BuzzFeedKeyHelper.buildFeedKey("14", "391", null) to "1700000000")
        assertFalse(hasNoFeedTopHotTime("14", "391", null))
        assertTrue(hasNoFeedTopHotTime("14", "391", "sub"))

        local.feedTopHotTimes = mapOf(BuzzFeedKeyHelper.buildFeedKey("14", "391", null) to "0")
        assertTrue(hasNoFeedTopHotTime("14", "391", null))
    }
}
