/*
 * Shows a hat strip on a PK card only when the bound model is in wide style, and differs from the
 * compact variant in leaving the root background untouched. canShowLogic reads the model through
 * modelFetcher without failing on absence, and onBindView writes the head title and a fixed status
 * icon. Child views are looked up through findViewCached, which caches them by id. The root view
 * comes from ViewPreloader's shared hat layout.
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

class TopicDetailPagePKCardUserStyleHatSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    /**
     * Read with fetchOrNull when deciding visibility and with fetch when binding.
     */
    val modelFetcher: DataFetcher<PKCardModelVersion2> = fetcherFor()

    /**
     * A missing model gives false, so the section is hidden rather than reading style from
     * nothing.
     */
    override fun canShowLogic(): Boolean = modelFetcher.fetchOrNull()?.let { it.isWideStyle() } ?: false

    override fun onInitView() {}

    /**
     * Runs once canShowLogic has accepted a wide model. A null head or title is passed on as null
     * text.
     */
    override fun onBindView() {
        setStatusText(modelFetcher.fetch().moduleInfo?.head?.title)
        setStatusIcon(sectionContext.context.resources.getDrawable(R.drawable.bg_status_icon))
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
     * A hit returns directly. A miss searches the container and stores the result, even null, and
     * a stored null is retried on later calls. With no container, nothing is cached and null is
     * returned.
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
