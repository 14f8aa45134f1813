/*
 * Reads the video-optimization settings once, when the object is first used, and exposes them as
 * flag getters plus two factories. createImmersiveView picks a title animator from an integer
 * setting and binds it to the given view group before handing it back. createOtherSection forces
 * tags hidden when the setting says so; otherwise it defers to TagVisibility.create.
 */
package com.ss.android.buzz.performance

import android.view.ViewGroup
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings
import com.bytedance.i18n.common.settings.SettingsManager as SettingsRegistry
import com.ss.android.buzz.immersive.view.BaseTitleAnimHelper
import com.ss.android.buzz.immersive.view.FadeTextAnimator
import com.ss.android.buzz.immersive.view.SlideAnimator
import com.ss.android.buzz.immersive.view.TintColorAnimator
import com.ss.android.buzz.immersive.view.TitleAnimHelper
import com.ss.android.buzz.section.other.TagVisibility

object ImmersiveFeedConfig {
    /**
     * Evaluated once, at object initialization, so every getter below reads this same snapshot for
     * the rest of the process.
     */
    private val videoOptimizedConfig: VideoOptimizedConfig = SettingsRegistry.obtainSettings(IFeedLaunchSettings::class).getVideoOptimizedConfig()

    fun isOptimizedPlayerEnabled(): Boolean = videoOptimizedConfig.isOptimizedPlayerEnabled()

    fun isPreloadEnabled(): Boolean = videoOptimizedConfig.isPreloadEnabled()

    fun isCacheEnabled(): Boolean = videoOptimizedConfig.isCacheEnabled()

    fun isAutoplayEnabled(): Boolean = videoOptimizedConfig.isAutoplayEnabled()

    /** Whether a paused video keeps its controls shown, rather than hiding them after a while. */
    fun keepToolbarWhenPaused(): Boolean = videoOptimizedConfig.isToolbarKeptWhenPaused()

    fun createImmersiveView(view: ViewGroup): TitleAnimHelper {
        // Type 1 gives TintColorAnimator and 2 gives SlideAnimator; any other value, including 0,
        // falls back to FadeTextAnimator.
        val animHelper: BaseTitleAnimHelper = when (videoOptimizedConfig.getTitleAnimType()) {
            1 -> TintColorAnimator()
            2 -> SlideAnimator()
            else -> FadeTextAnimator()
        }
        // The helper is bound before it is returned, so callers receive one already attached to
        // the given view.
        animHelper.bindViews(view)
        return animHelper
    }

    /**
     * When tags are hidden, needTag and data are ignored entirely.
     */
    fun createOtherSection(needTag: Boolean, data: BaseArticleCardModel) = if (videoOptimizedConfig.isTagHidden()) TagVisibility(false)
    else TagVisibility.create(needTag, data)

}
