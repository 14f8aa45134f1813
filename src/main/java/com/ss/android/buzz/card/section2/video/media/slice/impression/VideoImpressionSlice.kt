/*
 * Passes a video card's article to feed helpers as the card moves through its lifecycle: on bind
 * it hands the article to BuzzFeedUtils.onBindArticle, and on becoming visible it preloads the
 * article unless the remote setting enableFeedVideoPreloadOpt is on. Both steps read the data
 * holder afresh and skip silently when no model is bound.
 */
package com.ss.android.buzz.card.section2.video.media.slice.impression

import android.view.View
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.videopreload.strategy.IVideoPreloadSettings
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.util.BuzzFeedUtils
import java.util.HashMap

class VideoImpressionSlice(val videoSection: SimpleVideoSection) : AbsSectionSlice(videoSection) {

    var viewCache: HashMap<Int, View?>? = null

    override fun onBindView() {
        super.onBindView()
        // The nullable cast accepts null but throws for a non-null value of another type.
        val videoModel = videoSection.dataHolder.data as VideoCoverModel?
        videoModel?.let {
            BuzzFeedUtils.onBindArticle(it.article)
        }
    }

    override fun onVisible() {
        super.onVisible()
        val settings = obtainSettings(IVideoPreloadSettings::class)
        // This matches VideoPreloadSlice: with the setting on, neither this preload nor the
        // bind-time preload there runs.
        if (!(settings.enableFeedVideoPreloadOpt())) {
            val videoCoverModel = videoSection.dataHolder.data as VideoCoverModel?
            videoCoverModel?.let { videoModel ->
                BuzzFeedUtils.preloadArticle(videoModel.article, context, true, actionDispatcher)
            }
        }
    }

    /**
     * Stored nulls count as absent, so views that cannot be found are looked up again.
     */
    override fun findViewCached(id: Int) =
        (viewCache ?: hashMapOf<Int, View?>().also {
            viewCache = it
        }).getOrPut(id) { containerView?.findViewById(id) }

}
