/*
 * Shows a hat strip on a PK card only when the bound model is in compact style. canShowLogic reads
 * the model through modelFetcher without failing on absence, and onBindView sets a fixed
 * background and icon and writes the head title. All child lookups go through findViewCached,
 * which caches views by id against the container. The root view comes from ViewPreloader using the
 * hat layout, not from inflating into parent.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class TopicDetailPagePKCardTopicStyleHatSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    /**
     * This is the one source of the model for both visibility and binding: canShowLogic reads it
     * with fetchOrNull, onBindView with fetch.
     */
    val modelFetcher: DataFetcher<PKCardModelVersion2> = fetcherFor()

    /**
     * With no model the section stays hidden, so false is returned instead of reading style from a
     * missing model.
     */
    override fun canShowLogic(): Boolean = modelFetcher.fetchOrNull()?.let { it.isCompactStyle() } ?: false

    override fun onInitView() {}

    /**
     * Runs after canShowLogic has accepted a compact model. A null head or title is passed on as
     * null text.
     */
    override fun onBindView() {
        setHatBackground(sectionContext.context.resources.getDrawable(R.drawable.trends_pk_card_hat_bg))
        setStatusText(modelFetcher.fetch().moduleInfo?.head?.title)
        setStatusIcon(sectionContext.context.resources.getDrawable(R.drawable.trends_pk_card_hat_icon))
    }

    private fun setHatBackground(bg: Drawable) {
        rootView.background = bg
    }

    private fun setStatusIcon(drawable: Drawable) {
        (findViewCached(R.id.status_icon) as SimpleImageView).setImageDrawable(drawable)
    }

    private fun setStatusText(text: String?) {
        (findViewCached(R.id.status_text) as SSTextView).setText(text)
    }

    override fun createView(parent: ViewGroup): View {
        return ViewPreloader.obtainLayoutView(context, R.layout.trends_pk_card_hat_layout)
    }

    // Views looked up in the container, cached by id.
    private val viewCache = HashMap<Int, View?>()

    /**
     * A hit returns at once. On a miss the container is searched and the result is stored even
     * when it is null. A stored null still counts as a miss, so an absent id is searched again on
     * the next call. With no container, nothing is cached and null is returned.
     */
    override fun findViewCached(id: Int): View? {
        var cache = viewCache[id]
        if (cache == null && containerView != null) {
            cache = containerView!!.findViewById(id)
            viewCache[id] = cache
        }
        return cache
    }
}
