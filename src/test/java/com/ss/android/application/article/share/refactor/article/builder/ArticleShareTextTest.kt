/*
 * Builds a post's share text through PlatformShareBuilder for the system action and reads
 * formatShareText from the params it creates. A post that has a share template gets its title cut
 * and put into that template. A post without one gets the default text from the share settings.
 */
package com.ss.android.application.article.share.refactor.article.builder

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.article.ArticleShareInfo
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.application.article.share.refactor.toPollenPlatform
import com.ss.android.application.settings.IShareSetting
import com.ss.android.buzz.ArticleModel
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The text that goes with a post's share: its share template with the title put in, else the default text. */
@RunWith(RobolectricTestRunner::class)
class ArticleShareTextTest {
    /**
     * getStrategy throws, so the test fails if building the text ever needs a share strategy.
     */
    private val shareContext = object : ShareContext {
        override suspend fun getStrategy(): IShareStrategy = throw UnsupportedOperationException()
    }

    /**
     * The builder gets the article, the application context, the context above, the system action
     * and its platform, an empty map and two nulls, and only the formatted text is read back.
     */
    private fun shareTextOf(article: ArticleModel): String =
        PlatformShareBuilder(
            ArticleShareInfo(article), RuntimeEnvironment.getApplication(), shareContext, BuzzShareAction.SYSTEM,
            EventParamHelper(), BuzzShareAction.SYSTEM.toPollenPlatform(), mutableMapOf(), null, null
        ).createShareParams().formatShareText

    @Test
    fun theTemplateGetsTheTitleCutTo100CharsAndAPostWithoutATemplateGetsTheDefaultText() {
        val long = ArticleModel().apply { title = "a".repeat(150); shareLocalization = "Read {title} now" }
        // Worked example: the 150-character title is cut to its first 100 characters, "......" is
        // appended, and the result replaces {title} in "Read {title} now".
        assertEquals("Read ${"a".repeat(100)}...... now", shareTextOf(long))

        val plain = ArticleModel().apply { title = "Match day" }
        // This post has no shareLocalization, so the text is the settings' default text as it
        // stands.
        assertEquals(obtainSettings(IShareSetting::class).shareTextTemplateConfig.defaultText, shareTextOf(plain))
    }
}
