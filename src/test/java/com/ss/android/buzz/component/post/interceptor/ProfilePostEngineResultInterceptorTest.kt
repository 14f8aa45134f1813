/*
 * Calls ProfilePostEngineResultInterceptor.intercept directly, with no feed or server. The input
 * is a first-page card list of a pinned post and an unpinned one, after a guide for the profile
 * scene has been set on UgcGuideManager. The result must keep the pinned post first, put a
 * UgcGuideTipCardModel second and the unpinned post third. The @After step sets the profile guide
 * back to null.
 */
package com.ss.android.buzz.component.post.interceptor

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.ExtendStatus
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.ugc.guide.Scene
import com.ss.android.application.ugc.guide.UgcGuide
import com.ss.android.application.ugc.guide.UgcGuideManager
import com.ss.android.buzz.feed.UgcGuideTipCardModel
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.data.DynamicEntranceModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The post tab's own cards go in below a pinned post, which stays first. */
@RunWith(RobolectricTestRunner::class)
class ProfilePostEngineResultInterceptorTest {
    /**
     * Minimal card model: its group and item ids are both the given id, and its article's pinned
     * flag comes from the constructor.
     */
    private class Post(id: Long, pinned: Boolean) : BaseArticleCardModel(id, id, "", 0, 0.0) {
        init {
            article.pinned = pinned
        }
    }

    /**
     * A getter, so the manager is looked up from the registry on every use.
     */
    private val guides get() = ClassRegistry.require(UgcGuideManager::class.java, 350, 2)

    @After
    fun dropGuide() = guides.setGuide(Scene.PROFILE, null)

    @Test
    fun theGuideCardGoesBelowThePinnedPost() {
        // Sets a guide for the profile scene; the interceptor is expected to turn it into the tip
        // card.
        guides.setGuide(Scene.PROFILE, UgcGuide("Post with a template", "", "icon", "//template", "Try", 7L, null))
        // A profile for user 42 with a dynamic entrance model, handed to the interceptor as its
        // profile.
        val profile = BuzzProfile(userId = 42L).apply { dynamicEntranceModel = DynamicEntranceModel("icon", "Creator") }
        val result = ProfilePostEngineResultInterceptor(profile).intercept(
            ProviderRequestParam(fromLocal = false, cacheEnabled = false, requestStrategy = ""),
            EngineRequest(JigsawCoreEngineParam(JigsawCoreEngineParam.FEED_TYPE_BUZZ_PROFILE_POST_FEED, "0"), "en", 0L, 0L, null),
            CardDataList(mutableListOf(Post(1L, true), Post(2L, false)), ExtendStatus().apply { setFirstPage(true) })
        )

        assertEquals(1L, (result.cardModels[0] as BaseArticleCardModel).groupId)
        assertTrue(result.cardModels[1] is UgcGuideTipCardModel)
        assertEquals(2L, (result.cardModels[2] as BaseArticleCardModel).groupId)
    }
}
