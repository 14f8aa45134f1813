/*
 * Shows the topic's normal background image from the TopicBgUrl that NormalBackgroundDataParser
 * sets, but only when that data is present and not flagged immersive. Binding either loads the url
 * through Fresco with a trace for this scene and shows the cover, or falls back to a built-in
 * drawable. Views come from findViewCached, which remembers findViewById results per id in
 * viewCache.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.background

import android.net.Uri
import android.view.View
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import world.social.group.video.share.R

class TrendsTopicNormalBackgroundSection(
    sectionContext: SectionContext,
    parent: SectionGroup<*>,
    sectionGroupPlaceHolderView: SectionGroupPlaceHolderView
) : SectionGroup<SectionConfig>(sectionContext, parent, sectionGroupPlaceHolderView) {
    val dataFetcher: DataFetcher<TopicBgUrl> = fetcherFor(this)

    @JvmField
    var viewCache: HashMap<Int, View?>? = null

    /**
     * Example: a topic whose newBackground has a blank url and that has no trendsBgImage yields
     * TopicBgUrl("", false), so this returns true and binding shows the built-in drawable.
     */
    override fun canShowLogic(): Boolean {
        val bgUrl = this.dataFetcher.fetchOrNull()
        return bgUrl != null && !bgUrl.immersiveStyle
    }

    override fun onInitView() {
    }

    override fun onBindView() {
        val bgUrl = this.dataFetcher.fetch()
        // An empty url, set when there is no trends image, binds the built-in drawable and hides
        // the cover.
        if (bgUrl.url.length > 0) {
            val imageView = findViewCached(R.id.section_trends_image) as FrescoImageView
            val parse = Uri.parse(bgUrl.url)
            val trace = FrescoTrace.create("trends_topic", scene = "trends_topic_normal_background")
            imageView.loadImage(parse, trace = trace)
            // The cover is made visible again here because the empty-url branch may have hidden it
            // on an earlier bind.
            findViewCached(R.id.section_trends_image_cover)?.setVisibility(View.VISIBLE)
        } else {
            (findViewCached(R.id.section_trends_image) as FrescoImageView).setActualImageResource(R.drawable.ax_)
            val cover = findViewCached(R.id.section_trends_image_cover)!!
            cover.setVisibility(View.GONE)
        }
    }

    override fun findViewCached(i: Int): View? {
        if (this.viewCache == null) {
            this.viewCache = HashMap()
        }
        // A cached null counts as a miss, so an id that was not found before is looked up again.
        var view = this.viewCache!![i]
        if (view == null) {
            // Without a container view the lookup returns null and caches nothing, so a later call
            // retries.
            val containerView = containerView ?: return null
            view = containerView.findViewById(i)
            this.viewCache!![i] = view
        }
        return view
    }
}
