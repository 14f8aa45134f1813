/*
 * Renders a list of carousel banners in a cycling view pager and reports banner clicks and first
 * showings as analytics events. The data section holds the model the binder stores into it. onBind
 * configures the pager from that model in order: indicator style, a click listener, a show
 * listener and finally the pager items. onBind needs bindViews to have run first, since it reads
 * the lateinit root layout. Clicks and showings are mapped back to their banner by URL, and the
 * card remembers which banner ids it has already reported as shown.
 */
package com.ss.android.buzz.card.carouselbanner

import android.view.View
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.ss.android.application.app.cycleviewpager.BaseCycleViewPager
import com.ss.android.application.app.cycleviewpager.CycleViewPagerItem
import com.ss.android.buzz.card.carouselbanner.event.CarouselBannerClickEvent
import com.ss.android.buzz.card.carouselbanner.event.CarouselBannerShowEvent
import com.ss.android.buzz.view.BuzzFeedBannerViewPager
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.roundcorner.RoundCornerLinearlayout
import world.social.group.video.share.R

class FeedCarouselBannerCardV2(
    private var cardEventParamHelper: EventParamHelper
) : JigsawCard() {
    init {
        setLayoutRes(R.layout.feed_buzz_carousel_banner_card_layout)
    }

    companion object {
    }

    /**
     * Root layout found in bindViews; because the property is lateinit, onBind throws if it runs
     * before bindViews has set it.
     */
    private lateinit var feedCarouselBannerCardV2: RoundCornerLinearlayout
    /**
     * Banner ids already reported by the show listener. The set is never cleared, so across
     * rebinds of the same card each id is reported at most once.
     */
    private val shownBannerIds: MutableSet<String> = mutableSetOf()

    /**
     * Data section keyed by "feed_carousel_banner_model" that accepts only
     * FeedCarouselBannerCardModel data.
     */
    inner class CarouselBannerModelSection : JigsawSection.DataSection<FeedCarouselBannerCardModel>() {
        override fun getModelClass(): Class<FeedCarouselBannerCardModel> =
            FeedCarouselBannerCardModel::class.java
        override fun getSectionKey(): String = "feed_carousel_banner_model"
    }

    val section: JigsawSection.DataSection<FeedCarouselBannerCardModel> = CarouselBannerModelSection()

    override fun bindViews() {
        super.bindViews()
        feedCarouselBannerCardV2 = findView(R.id.feed_carousel_banner_card_V2) as RoundCornerLinearlayout
    }

    override fun onBind() {
        super.onBind()
        // Nothing is configured when no model is bound or its banner list is null; an empty list
        // still reaches setData with no items.
        section.getData()?.let { model ->
            model.banners?.let { banners ->
                //setting indicator styles
                if (banners.size > 1) {
                    feedCarouselBannerCardV2.findViewById<BuzzFeedBannerViewPager>(R.id.banner_viewpager)
                        .setIndicatorDrawables(R.drawable.u7, R.drawable.u8)
                    feedCarouselBannerCardV2.findViewById<BuzzFeedBannerViewPager>(R.id.banner_viewpager)
                        .setIndicatorBottomMargin(7.dp().toInt())
                    feedCarouselBannerCardV2.findViewById<BuzzFeedBannerViewPager>(R.id.banner_viewpager)
                        .setIndicatorLeftAndRightMargin(2.dp().toInt())
                } else {
                    feedCarouselBannerCardV2.findViewById<BuzzFeedBannerViewPager>(R.id.banner_viewpager)
                        .hideIndicator()
                }
                //adding click listeners
                feedCarouselBannerCardV2.findViewById<BuzzFeedBannerViewPager>(R.id.banner_viewpager)
                    .setItemOnClickListener(object : BaseCycleViewPager.OnItemClickListener {
                        override fun onItemOnClick(
                            info: CycleViewPagerItem,
                            position: Int,
                            view: View
                        ) {
                            // The URL is opened with the application context, not the clicked
                            // view's context.
                            val context = AppContextHolder.getInstance().getApplication()
                            // The clicked item carries only its link, so the banner is found by
                            // link URL; if several banners share a link, the first one's id is
                            // reported.
                            val relatedData =
                                banners.filter { it.linkUrl == info.directUrl }.getOrNull(0)
                            // A banner without an id sends no event and opens nothing, even though
                            // its item is still clickable.
                            if (relatedData?.bannerId != null) {
                                val bannerId = relatedData.bannerId!!
                                CarouselBannerClickEvent()
                                    .apply {
                                        setBannerId(bannerId)
                                        // The category id is the helper's "category_name" string
                                        // parsed as an Int; a missing key falls back to "-1",
                                        // giving -1. The topic id falls back to an empty string.
                                        setCategoryId(
                                            (cardEventParamHelper.getString("category_name") ?: "-1")
                                                .toInt()
                                        )
                                        setTopicId(
                                            cardEventParamHelper.getString("topic_id") ?: ""
                                        )
                                    }
                                    .also {
                                        AsyncEventDispatcher.dispatch(it)
                                    }
                                // The URL is opened only after the click event has been
                                // dispatched.
                                openUrlInContext(info.directUrl, context)
                            }
                        }
                    })
                //adding show listener
                feedCarouselBannerCardV2.findViewById<BuzzFeedBannerViewPager>(R.id.banner_viewpager)
                    .setItemOnShowListener { info ->
                        val relatedData =
                            banners.filter { it.imageUrl == info.imageUrl }.getOrNull(0)
                        // Showings are matched by image URL, so banners sharing one image are all
                        // reported under the first such banner's id.
                        if (relatedData?.bannerId != null) {
                            val bannerId = relatedData.bannerId!!
                            //send the show event only once per banner
                            if (!shownBannerIds.contains(bannerId)) {
                                CarouselBannerShowEvent().apply {
                                    setBannerId(bannerId)
                                    setCategoryId(
                                        (cardEventParamHelper.getString("category_name") ?: "-1")
                                            .toInt()
                                    )
                                    setTopicId(
                                        cardEventParamHelper.getString("topic_id") ?: ""
                                    )
                                }.also {
                                    AsyncEventDispatcher.dispatch(it)
                                }
                                // The id is recorded after dispatch, so later showings of the same
                                // banner on this card skip the event.
                                shownBannerIds.add(bannerId)
                            }
                        }
                    }
                //setting datasource
                feedCarouselBannerCardV2.findViewById<BuzzFeedBannerViewPager>(R.id.banner_viewpager).setData(
                    banners
                        .filter { it.imageUrl != null && it.linkUrl != null }
                        .map {
                            // Banners missing an image or link URL are dropped, which is what lets
                            // the non-null assertions here hold. For example, three banners where
                            // one lacks a link give the pager two items.
                            CycleViewPagerItem(
                                it.imageUrl!!,
                                it.linkUrl!!
                            )
                        },
                    0
                )
            }
        }
    }
}
