/*
 * Checks that MultiImageShareBuilder turns a gallery article into an image share whose watermark
 * material holds the article's one image and its author's name, and that it refuses an article of
 * another class. The build helper runs the suspend buildStrategy inside runBlocking, so each call
 * has finished, or thrown, before the assertions read its result. The share context passed in
 * throws from getStrategy, so it gives the builder no strategy of its own.
 */
package com.ss.android.application.article.share.refactor.article.builder

import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.article.ArticleShareInfo
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.application.article.share.refactor.strategy.ImageShareStrategy
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzAuthor
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.watermark.refactor.SingleImageWatermarkMaterial
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A gallery post with one image is shared as that image, under its author's watermark. */
@RunWith(RobolectricTestRunner::class)
class MultiImageShareBuilderTest {
    /**
     * Any call to getStrategy fails with UnsupportedOperationException.
     */
    private val shareContext = object : ShareContext {
        override suspend fun getStrategy(): IShareStrategy = throw UnsupportedOperationException()
    }

    /**
     * runBlocking blocks the test thread until buildStrategy returns or throws, so an exception
     * from the builder reaches the caller, which the refusal check needs.
     */
    private fun build(article: ArticleModel): IShareStrategy = runBlocking {
        MultiImageShareBuilder(
            ArticleShareInfo(article), RuntimeEnvironment.getApplication(), shareContext, BuzzShareAction.WHATSAPP,
            EventParamHelper(), mutableMapOf(), null, true, null, null
        ).buildStrategy()
    }

    @Test
    fun aGalleryImageIsSharedWithItsAuthorsWatermarkAndOtherPostsAreRefused() {
        val image = BzImage(uri = "image/1", width = 10, height = 10)
        // The "Gallery" class, enableWaterMark set to true and a one-element imageList are the
        // inputs the test expects to produce single-image watermark material.
        val article = ArticleModel().apply {
            articleClass = "Gallery"
            title = "Title"
            shareUrl = "https://example.com/a/1"
            enableWaterMark = true
            imageList = listOf(image)
            user = BuzzAuthor().apply { name = "Ann" }
        }

        // The casts are checks too: a different strategy or material type fails the test with
        // ClassCastException.
        val material = (build(article) as ImageShareStrategy).imageShareInfo.waterMarkMaterial as SingleImageWatermarkMaterial

        // assertSame compares identity, so the material must hold the article's own BzImage
        // instance, not an equal copy.
        assertSame(image, material.image)
        assertEquals("Ann", material.header.title)
        // A "Video" article with the same image list must make buildStrategy throw; assertThrows
        // accepts any Exception subtype.
        assertThrows(Exception::class.java) { build(ArticleModel().apply { articleClass = "Video"; imageList = listOf(image) }) }
    }
}
