/*
 * Shows the topic's immersive background image from the TopicBgUrl that
 * ImmersiveBackgroundDataParser puts into dataFetcher. That parser and the normal one use the same
 * url condition in opposite ways, so exactly one of the two background sections gets data for a
 * topic. onBindView loads the url through Fresco with a scene-tagged trace and finds its views
 * through the id-keyed viewCache.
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

class TrendsTopicImmersiveBackgroundSection(
    sectionContext: SectionContext,
    parent: SectionGroup<*>,
    sectionGroupPlaceHolderView: SectionGroupPlaceHolderView
) : SectionGroup<SectionConfig>(sectionContext, parent, sectionGroupPlaceHolderView) {
    val dataFetcher: DataFetcher<TopicBgUrl> = fetcherFor(this)

    @JvmField
    var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns false when no data was set, which happens when the parser found no non-blank new
     * background url.
     */
    override fun canShowLogic(): Boolean {
        val bgUrl = dataFetcher.fetchOrNull()
        return bgUrl != null && bgUrl.immersiveStyle
    }

    override fun onInitView() {
    }

    override fun onBindView() {
        // Uses fetch() rather than fetchOrNull, so binding expects the data that canShowLogic
        // already checked.
        val bgUrl = dataFetcher.fetch()
        // An empty url binds the built-in drawable and hides the cover.
        if (bgUrl.url.length > 0) {
            val imageView = findViewCached(R.id.section_trends_image) as FrescoImageView
            val parse = Uri.parse(bgUrl.url)
            val trace = FrescoTrace.create("trends_topic", scene = "trends_topic_immersive_background")
            imageView.loadImage(parse, trace = trace)
        } else {
            (findViewCached(R.id.section_trends_image) as FrescoImageView).setActualImageResource(R.drawable.ax_)
            // The non-null assertion throws if the cover view is not found or the container view
            // is null.
            val cover = findViewCached(R.id.section_trends_image_cover)!!
            cover.setVisibility(View.GONE)
        }
    }

    override fun findViewCached(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![i]
        if (view == null) {
            val containerView = containerView ?: return null
            view = containerView.findViewById(i)
            viewCache!![i] = view
        }
        return view
    }
}
