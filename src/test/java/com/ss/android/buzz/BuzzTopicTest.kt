/*
 * Puts a trend BuzzTopic into a Bundle, writes the bundle to a Parcel and reads it back. Besides
 * the topic's own fields, it checks that a string stored after the topic in the same bundle still
 * reads back.
 */
package com.ss.android.buzz

import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuzzTopicTest {
    /** A trend topic handed to another screen in a bundle keeps its type, its trend and its share text. */
    @Test
    fun aTrendTopicKeepsItsTypeTrendAndShareTextThroughAParcel() {
        val topic = BuzzTopic(7, "cats").apply {
            topicType = BuzzTopic.TYPE_TREND_TOPIC
            trendInfo = TrendingForumInfo(rank = 2, forumName = "cats")
            shareLocalization = "Look at cats"
        }
        val parcel = Parcel.obtain()
        parcel.writeBundle(Bundle().apply { putParcelable("fragment_params", topic); putString("after", "next") })
        parcel.setDataPosition(0)
        // The topic's class loader is passed so the bundle can rebuild BuzzTopic.
        val bundle = parcel.readBundle(BuzzTopic::class.java.classLoader)!!
        val copy = bundle.getParcelable<BuzzTopic>("fragment_params")!!
        // TYPE_TREND_TOPIC reads back as 3, the rank as 2 and the forum name as "cats".
        assertEquals(
            listOf(3, 2, "cats", "Look at cats", "next"),
            listOf(copy.topicType, copy.trendInfo?.rank, copy.trendInfo?.forumName, copy.shareLocalization, bundle.getString("after"))
        )
    }
}
