/*
 * Checks how ShareInfoBuilder turns an Article's class and flags into share switches. A Video with
 * video-share download turned off loses stitching, while a Post keeps it. The repost and comment
 * switches each follow only their own action-control flag.
 */
package com.ss.android.buzz.util

import com.ss.android.application.article.article.Article
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareInfoBuilderTest {
    @Test
    fun aVideoWithoutDownloadPermissionCannotBeStitched() {
        val video = Article(1L, 1L, 0).apply {
            mArticleClass = "Video"
            mEnableVideoShareDownload = false
        }
        val config = ShareInfoBuilder.buildShareInfo(video, "whatsapp")
        assertFalse(config.switches.enableStitch)
        // The channel passed to the builder comes back as the single excluded action channel.
        assertEquals(listOf("whatsapp"), config.excludeActionChannelName)

        val post = Article(2L, 2L, 0).apply { mArticleClass = "Post" }
        assertTrue(ShareInfoBuilder.buildShareInfo(post).switches.enableStitch)
    }

    @Test
    fun theRepostAndCommentSwitchesFollowTheirOwnFlags() {
        val post = Article(3L, 3L, 0).apply {
            mActionControl.enableRepost = true
            mActionControl.enableComment = false
        }
        val switches = ShareInfoBuilder.buildShareInfo(post).switches
        assertTrue(switches.isRepostEnabled())
        assertFalse(switches.isCommentEnabled())
    }
}
