/*
 * Implements BuzzSearchFlags for the search module. Several methods expose search objects through
 * shared interfaces: a new popup or response parser per call, or a ViewModel scoped to the given
 * fragment or activity. refreshSearchBar joins two of these: it finds the main activity and looks
 * up its SearchBarViewModel through getChannelInfo on the main dispatcher, then calls reload in
 * the service thread context. Each UGC topic check needs the trends setting on and a flag from the
 * search UGC topic config.
 */
package com.bytedance.i18n.search

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel
import com.ss.android.buzz.MainActivityProvider
import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.search.base.result.BaseResultViewModel
import com.bytedance.i18n.search.main.result.feed.FeedResultViewModel
import com.bytedance.i18n.search.main.result.feed.component.card.correct.model.BuzzSearchCorrectCardModel
import com.bytedance.i18n.search.searchbar.SearchBarViewModel
import com.bytedance.i18n.search.setting.ISearchSettings
import com.bytedance.i18n.search.ugc.popup.UgcPopup
import com.bytedance.i18n.search.parser.SearchResponseParser
import com.bytedance.i18n.search.switches.SearchSwitch
import com.ss.android.buzz.BuzzChannelInfo
import com.ss.android.buzz.BuzzSearchFlags
import com.ss.android.buzz.FragmentBuilder
import com.ss.android.buzz.ad.BuzzSearchTabLoadMoreState
import com.ss.android.buzz.ad.SearchTabState
import com.ss.android.buzz.model.SearchItemListResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ServiceBinding(service = BuzzSearchFlags::class)
class SearchUgcService : BuzzSearchFlags {
    override fun createPopup(): FragmentBuilder {
        return UgcPopup()
    }

    // Reloads the search bar of the main activity, if there is one.
    override fun refreshSearchBar() {
        // Nothing happens when SearchSwitch is off or no main activity is available.
        if (SearchSwitch.isEnabled()) {
            val mainActivity = ClassRegistry.require(MainActivityProvider::class.java, 66, 2).mainActivity()
            if (mainActivity != null) {
                // ViewModelProvider lookups belong on the main thread, so getChannelInfo runs on
                // Dispatchers.Main and only reload moves to the service context.
                CoroutineScope(Dispatchers.Main).launch {
                    val channelInfo = getChannelInfo(mainActivity)
                    withContext(ThreadPools.serviceContext()) {
                        channelInfo?.reload()
                    }
                }
            }
        }
    }

    override fun isUgcTopicNewStyleEnabled(): Boolean {
        // Both must be true, and && short-circuits, so the search settings are read only when the
        // trends setting is on.
        return ClassRegistry.require(PKTrendsService::class.java, 125, 2).trendsSettings().isEnabled() &&
            obtainSettings(ISearchSettings::class).getSearchUgcTopicNewStyleConfig().isEnabled()
    }

    /**
     * Same trends gate as isUgcTopicNewStyleEnabled, but the second half reads isOptimized instead
     * of isEnabled.
     */
    override fun isUgcTopicNewStyleOptimized(): Boolean {
        return ClassRegistry.require(PKTrendsService::class.java, 125, 2).trendsSettings().isEnabled() &&
            obtainSettings(ISearchSettings::class).getSearchUgcTopicNewStyleConfig().isOptimized()
    }

    override fun parseSearchItems(jsonStr: com.google.gson.JsonObject): SearchItemListResp {
        return SearchResponseParser().parse(jsonStr)
    }

    /**
     * ViewModelProvider creates the fragment's BaseResultViewModel on first use and returns that
     * same instance to later calls for the fragment.
     */
    override fun getSearchTabState(fragment: Fragment): SearchTabState {
        return ViewModelProvider(fragment).get(BaseResultViewModel::class.java)
    }

    override fun getLoadMoreState(fragment: Fragment): BuzzSearchTabLoadMoreState {
        return ViewModelProvider(fragment).get(FeedResultViewModel::class.java)
    }

    /**
     * This is scoped to the activity, so all of its fragments share this SearchBarViewModel, and
     * refreshSearchBar reloads it.
     */
    override fun getChannelInfo(activity: FragmentActivity): BuzzChannelInfo? {
        return ViewModelProvider(activity).get(SearchBarViewModel::class.java)
    }

    /**
     * True only for correction cards; any other item model gives false.
     */
    override fun isCorrectCard(item: JigsawItemModel): Boolean {
        return item is BuzzSearchCorrectCardModel
    }
}
