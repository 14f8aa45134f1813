package com.ss.android.buzz.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

/** A link in a card shows the icon of its platform, told by the domain of the link alone. */
@RunWith(RobolectricTestRunner::class)
class BuzzLinkStyleHelperTest {
    @Test
    fun theDomainOfALinkPicksItsPlatformIcon() {
        assertEquals(R.drawable.ic_more_info_youtube, BuzzLinkStyleHelper.getPlatformIcon("https://m.youtube.com/watch?v=1"))
        assertEquals(R.drawable.ic_more_info_twitter, BuzzLinkStyleHelper.getPlatformIcon("twitter.com/someone"))
        assertNull(BuzzLinkStyleHelper.getPlatformIcon("https://example.org/youtube.com"))
        assertNull(BuzzLinkStyleHelper.getPlatformIcon(null))
    }
}
