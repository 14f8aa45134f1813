/*
 * Checks that PlatformShareBuilder picks its strategy by share action: for the same kind of
 * article, the email action gives EmailTextShareStrategy and the other action gives
 * LinkTextShareStrategy. strategyFor builds a fresh article and builder on each call, passes the
 * platform derived from the action by toPollenPlatform, and blocks until buildStrategy returns.
 */
package com.ss.android.application.article.share.refactor.article.builder

import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.article.ArticleShareInfo
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.application.article.share.refactor.strategy.commonplatform.LinkTextShareStrategy
import com.ss.android.application.article.share.refactor.strategy.email.EmailTextShareStrategy
import com.ss.android.application.article.share.refactor.toPollenPlatform
import com.ss.android.buzz.ArticleModel
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An article's link share is built by mail for the email action and as a link for the others. */
@RunWith(RobolectricTestRunner::class)
class PlatformShareBuilderTest {
    /**
     * getStrategy throws UnsupportedOperationException, so the context offers the builder no
     * strategy.
     */
    private val shareContext = object : ShareContext {
        override suspend fun getStrategy(): IShareStrategy = throw UnsupportedOperationException()
    }

    /**
     * Each call creates its own article and builder, so the two checks share no state; runBlocking
     * either returns the built strategy or rethrows the builder's exception.
     */
    private fun strategyFor(action: BuzzShareAction): IShareStrategy = runBlocking {
        val article = ArticleModel().apply {
            title = "Title"
            description = "Description"
            shareUrl = "https://example.com/a/1"
        }
        // The platform argument comes from the same action through toPollenPlatform, so action and
        // platform always match in this test.
        PlatformShareBuilder(
            ArticleShareInfo(article), RuntimeEnvironment.getApplication(), shareContext, action,
            EventParamHelper(), action.toPollenPlatform(), mutableMapOf(), null, null
        ).buildStrategy()
    }

    @Test
    fun emailGetsTheMailStrategyAndOtherPlatformsTheLinkStrategy() {
        // The is-checks also accept subclasses of the expected strategy types.
        assertTrue(strategyFor(BuzzShareAction.EMAIL) is EmailTextShareStrategy)
        assertTrue(strategyFor(BuzzShareAction.FACEBOOK) is LinkTextShareStrategy)
    }
}
