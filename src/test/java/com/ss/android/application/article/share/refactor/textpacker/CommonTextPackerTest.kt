/*
 * Checks FormattedTextContent.packShareText. Every {appStore} placeholder in the text is replaced
 * by the AppStoreInfo URL, and a text with no placeholder comes back unchanged even when a
 * LandingPageInfo is given. packShareText returns a nullable deferred, which the test forces with
 * !! and awaits inside runBlocking.
 */
package com.ss.android.application.article.share.refactor.textpacker

import com.ss.android.application.article.share.model.AppStoreInfo
import com.ss.android.application.article.share.refactor.content.FormattedTextContent
import com.ss.android.application.social.impl.LandingPageInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A share's text gets the app's link in place of its placeholder; a text without one goes as it is. */
@RunWith(RobolectricTestRunner::class)
class CommonTextPackerTest {
    @Test
    fun theAppStorePlaceholderGetsTheShareLinkAndATextWithoutPlaceholdersStays() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val link = AppStoreInfo(url = "https://example.com/app")

        // Two placeholders show that every occurrence is replaced, not just the first.
        val packed = FormattedTextContent("Get it: {appStore} or {appStore}", link).packShareText(app)!!.await()
        assertEquals("Get it: https://example.com/app or https://example.com/app", packed)

        // A landing page is supplied, but the expected text shows that its URL is not added to a
        // text that lacks a placeholder.
        val plain = FormattedTextContent("Match day", link, LandingPageInfo("https://example.com/post/7", false, false))
        assertEquals("Match day", plain.packShareText(app)!!.await())
    }
}
