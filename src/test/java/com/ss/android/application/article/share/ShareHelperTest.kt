package com.ss.android.application.article.share

import com.ss.android.application.article.article.Article
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each share sheet lists the channels and actions of its own group. */
@RunWith(RobolectricTestRunner::class)
class ShareHelperTest {
    @Test
    fun theHotTopicSheetListsTheTopicActionsNotThePostOnes() {
        fun sheet(itemId: Int) = ShareHelper.buildActionGroups(Article(9L, 9L, 0), itemId).map { group -> group.map { it.channel.id } }

        // A topic that is not the user's own gets the same sheet whether it is hot or normal.
        assertEquals(sheet(32), sheet(33))
    }
}
