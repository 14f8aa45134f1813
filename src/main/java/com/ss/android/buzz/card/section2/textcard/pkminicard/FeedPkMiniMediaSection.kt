/*
 * Renders the PK mini media block inside the card: a view inflated from feed_pk_mini_card shows
 * the pre-link title and a PK image URL from PKTrendsService, and a tap opens the link target. All
 * content comes from linkDataFetcher, which FeedPkMiniMediaDataParser fills. onBindView sets the
 * text, image and click listener, and onRecycleView clears all three, so a reused view carries
 * nothing over.
 */
package com.ss.android.buzz.card.section2.textcard.pkminicard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.loadImage
import com.ss.android.buzz.section.prelink.PreLinkData
import com.ss.android.buzz.section.prelink.PreLinkHelper
import com.ss.android.buzz.util.BuzzLinkStyleHelper
import com.ss.android.buzz.util.ConfigDecoder
import com.ss.android.buzz.util.setDebouncedClickListener
import world.social.group.video.share.R

class FeedPkMiniMediaSection :
    Section<PkMiniCardSectionConfig> {

    override fun createView(group: ViewGroup): View {
        // With a null root, the layout_ attributes on the XML root element are not applied to the
        // inflated view.
        return LayoutInflater.from(context2).inflate(R.layout.feed_pk_mini_card, null)
    }

    constructor(
        sectionPlaceHolderView: SectionPlaceHolderView,
        sectionContext: SectionContext,
        parent: SectionGroup<*>
    ) : super(
        sectionPlaceHolderView,
        sectionContext,
        parent
    )

    val linkDataFetcher = fetcherFor<PreLinkData>()

    override fun onInitView() {
    }

    /**
     * Shows only when link data exists and BuzzLinkStyleHelper accepts the article's user and the
     * link. Missing data gives false.
     */
    override fun canShowLogic(): Boolean {
        return linkDataFetcher.fetchOrNull()?.let {
            BuzzLinkStyleHelper.isWhiteListLink(it.article?.user, it.link)
        } ?: false
    }

    override fun onBindView() {
        linkDataFetcher.fetchOrNull()?.let {
            (findViewCached(R.id.pk_mini_card_text) as TextView).text = it.link.title
            (findViewCached(R.id.pk_mini_card_image) as FrescoImageView).loadImage(
                ClassRegistry.require(PKTrendsService::class.java, 125, 2).getPkImageUrl()
            )
            // The schema and tracker are resolved at bind time and captured by the listener, so a
            // click reports the link that was bound last.
            val schema = PreLinkHelper.getTargetSchema(it.link.url, it.article)
            val tracker = eventParamHelper
            // Marks the click as coming from a PK article before the tracker is passed to
            // trackLinkClick.
            tracker.put("link_click_from_pk_article", true)
            containerView?.run {
                // The debounced listener sits on the whole container, so the entire block is the
                // tap target.
                setDebouncedClickListener {
                    ConfigDecoder.trackLinkClick(
                        context2,
                        tracker,
                        schema
                    )
                }
            }
        }
    }

    override fun onRecycleView() {
        super.onRecycleView()
        (findViewCached(R.id.pk_mini_card_image) as FrescoImageView).loadImage(null as String?)
        (findViewCached(R.id.pk_mini_card_text) as TextView).text = ""
        // Swapping in an empty listener stops a recycled view from opening the previous link.
        containerView?.run { setDebouncedClickListener { } }
    }

    private var viewCache102: HashMap<Int, View?>? = null

    /**
     * Works the same way as the root group's cache: a hit returns directly, a null result is
     * looked up again on the next call, and a missing containerView gives null without caching.
     */
    override fun findViewCached(id: Int): View? {
        val map = viewCache102 ?: HashMap<Int, View?>().also { viewCache102 = it }
        var view = map[id]
        if (view == null) {
            val container = containerView ?: return null
            view = container.findViewById(id)
            map[id] = view
        }
        return view
    }
}
