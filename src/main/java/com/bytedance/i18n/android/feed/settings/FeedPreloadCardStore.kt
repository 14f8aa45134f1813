/*
 * Saves the latest card layout list for a feed category to local settings as JSON, and keeps the
 * object itself in an in-memory map keyed by category.
 */
package com.bytedance.i18n.android.feed.settings

import com.bytedance.i18n.business.service.feed.FeedCategories
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.feed.biz.CardLayoutConverter
import com.ss.android.buzz.feed.biz.CardLayoutList

/**
 * Used for save pre_load data of different card
 */
object FeedPreloadCardStore {
    @JvmField
    val cardLayoutCache: MutableMap<String, CardLayoutList> = linkedMapOf()

    fun saveCardLayoutPreload(cardLayoutList: CardLayoutList) {
        val cardLayoutJsonStr = CardLayoutConverter.toJson(cardLayoutList).toString()
        // Follow and nearby each have their own slot, while every other category shares the
        // popular slot. Saving one of those categories therefore overwrites another's stored JSON,
        // though the in-memory map keeps each category separately.
        if (FeedCategories.isFollow(cardLayoutList.category())) {
            SettingsManager.obtainLocalSettings(IFeedLocalSettings::class).preloadFollowCardStr = cardLayoutJsonStr
        } else if (FeedCategories.isNearby(cardLayoutList.category())) {
            SettingsManager.obtainLocalSettings(IFeedLocalSettings::class).preloadNearbyCardStr = cardLayoutJsonStr
        } else {
            SettingsManager.obtainLocalSettings(IFeedLocalSettings::class).preloadPopularCardListStr = cardLayoutJsonStr
        }
        cardLayoutCache[cardLayoutList.category()] = cardLayoutList
    }
}
