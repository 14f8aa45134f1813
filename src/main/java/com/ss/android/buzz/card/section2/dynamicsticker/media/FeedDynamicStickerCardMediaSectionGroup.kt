/*
 * Provides the media area of a dynamic sticker card. createView inflates one of two layouts
 * through ViewPreloader and keeps the result. onInitView answers MediaViewQuery with a provider
 * that returns that kept view. The group is shown only when dataFetcher holds a VideoCoverModel,
 * and onBindView binds nothing itself. Child views are cached by id in a map created on first use.
 */
package com.ss.android.buzz.card.section2.dynamicsticker.media

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.util.MediaViewQuery
import world.social.group.video.share.R

class FeedDynamicStickerCardMediaSectionGroup(
    sectionContext: SectionContext,
    parent: SectionGroup<*>,
    sectionGroupPlaceHolderView: SectionGroupPlaceHolderView
) : SectionGroup<DynamicStickerMediaConfig>(sectionContext, parent, sectionGroupPlaceHolderView) {

    val dataFetcher = fetcherFor<VideoCoverModel>(this)

    /**
     * provideView reads a lateinit field, so it throws if it is called before createView has run.
     */
    private val viewProvider = object : DynamicStickerViewProvider {
        override fun provideView(): View {
            return dynamicStickerView
        }
    }

    private lateinit var dynamicStickerView: View

    override fun canShowLogic(): Boolean {
        return dataFetcher.dataOrNull() != null
    }

    override fun onBindView() {}

    override fun onInitView() {
        actionDispatcher.registerQuery(MediaViewQuery::class.java) { viewProvider }
    }

    override fun createView(group: ViewGroup): View {
        val layoutResId = if (sectionConfig.isDetail) {
            R.layout.feed_detail_dynamic_sticker_media_cover_group
        } else {
            R.layout.feed_dynamic_sticker_media_cover_group
        }

        // The view is stored before it is returned, so the MediaViewQuery provider hands out the
        // same view that was inflated here.
        dynamicStickerView = ViewPreloader.obtainLayoutView(context, layoutResId)

        return dynamicStickerView
    }

    /**
     * If containerView is null it returns null without caching. Otherwise the lookup result is
     * stored under its id, so later calls skip findViewById.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view: View? = viewCache?.get(id)

        if (view == null) {
            containerView ?: return null
            view = containerView!!.findViewById<View>(id)
            viewCache?.put(id, view)
        }

        return view
    }

    private var viewCache: HashMap<Int, View>? = null
}
