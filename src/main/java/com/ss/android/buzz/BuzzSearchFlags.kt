package com.ss.android.buzz

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel
import com.ss.android.buzz.ad.BuzzSearchTabLoadMoreState
import com.ss.android.buzz.ad.SearchTabState
import com.ss.android.buzz.model.SearchItemListResp

/** The search features that other parts show: the search bar, its popup and the UGC topic style. */
interface BuzzSearchFlags {
    fun createPopup(): FragmentBuilder

    fun refreshSearchBar()

    fun isUgcTopicNewStyleEnabled(): Boolean

    fun isUgcTopicNewStyleOptimized(): Boolean

    fun parseSearchItems(jsonStr: com.google.gson.JsonObject): SearchItemListResp

    fun getSearchTabState(fragment: Fragment): SearchTabState

    fun getLoadMoreState(fragment: Fragment): BuzzSearchTabLoadMoreState

    fun getChannelInfo(activity: FragmentActivity): BuzzChannelInfo?

    fun channelInfo(activity: FragmentActivity): BuzzChannelInfo? = getChannelInfo(activity)

    /** The guide that the feed shows after a refresh, under the name the follow feed asks by. */
    fun getGuide(activity: FragmentActivity): BuzzChannelInfo? = getChannelInfo(activity)

    fun isCorrectCard(item: JigsawItemModel): Boolean
}
