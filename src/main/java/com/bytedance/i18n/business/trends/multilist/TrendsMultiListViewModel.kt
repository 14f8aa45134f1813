/*
 * Loads trends for one tab through a TrendsLoader and fans its single result stream out to three
 * LiveData: tabs, list rows and a Lynx card. Each observer treats cache and network results
 * differently. Cached successes refresh the screen, while only network results settle failure
 * states, such as an error row or an empty tab list. Callers start with loadTabs, may set a
 * position or extra query params, and call refreshWithParams to load a page. buildItems turns
 * trends into rows and may append a topic entry; for tab type 1 this depends on whatever
 * tabs.value holds at that moment.
 */
package com.bytedance.i18n.business.trends.multilist

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.business.trends.list.kirby.TrendsLoader
import com.bytedance.i18n.business.trends.model.TrendsBaseModel
import com.bytedance.i18n.business.trends.multilist.data.MultiTrendsRepository
import com.bytedance.i18n.business.trends.settings.ITrendsSettings
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.lynx.service.card.LynxData
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.settings.BuzzSettings3
import com.ss.android.common.result.RequestType
import com.ss.android.common.result.Result
import com.ss.android.uilib.pagestate.IPageState
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.launch

class TrendsMultiListViewModel constructor(val tabType: Int) :
    ViewModel() {
    /**
     * Holds a timestamp set by callers. consumePendingTimestamp hands it out once.
     */
    var pendingTimestamp = 0L
    /**
     * This one loader feeds all three LiveData below, and every observer in init reads the same
     * results.
     */
    private val trendsRepository = TrendsLoader(
        MultiTrendsRepository(tabType),
        ThreadPools.dispatcher
    )
    val tabs: MediatorLiveData<List<TrendsTabModel>> = MediatorLiveData()
    val items: MediatorLiveData<List<TrendsBaseModel>> = MediatorLiveData()
    val lynxData: MediatorLiveData<LynxData> = MediatorLiveData()

    init {
        // Each mediator watches the same result stream. A source only delivers while its mediator
        // has active observers.
        tabs.addSource(trendsRepository.resultLiveData, TabListResultObserver(tabs))
        items.addSource(
            trendsRepository.resultLiveData,
            TrendsListResultObserver(items, this@TrendsMultiListViewModel)
        )
        lynxData.addSource(trendsRepository.resultLiveData, LynxResultObserver(lynxData))
    }

    /**
     * Returns the stored value and resets it to 0, so a second call returns 0 until the value is
     * set again.
     */
    fun consumePendingTimestamp(): Long {
        val ts = pendingTimestamp
        pendingTimestamp = 0
        return ts
    }

    fun loadTabs() {
        // Runs on the shared pool dispatcher and is cancelled with viewModelScope when the
        // ViewModel is cleared.
        viewModelScope.launch(ThreadPools.dispatcher) {
            trendsRepository.loadInitial()
        }
    }

    fun loadTrendsByPosition(position: String) {
        // Only stores the position on the loader; no load is started here.
        trendsRepository.position = position
    }

    fun refreshWithParams(extraParams: String? = null) {
        viewModelScope.launch(ThreadPools.dispatcher) {
            // Null or empty params leave the loader's query params untouched. Otherwise they are
            // applied under the extra_params key before the page load.
            if (!extraParams.isNullOrEmpty()) {
                trendsRepository.applyQueryParams(mapOf("extra_params" to extraParams))
            }
            trendsRepository.loadPage(false)
        }
    }

    /**
     * Turns each result into list rows. A failed cache result changes nothing, so whatever is
     * already shown stays.
     */
    internal class TrendsListResultObserver(
        private val itemsLiveData: MediatorLiveData<List<TrendsBaseModel>>,
        private val viewModel: TrendsMultiListViewModel
    ) : Observer<Result<TrendsResponse>> {
        override fun onChanged(value: Result<TrendsResponse>) {
            handleTrendsResult(value)
        }

        private fun handleTrendsResult(result: Result<TrendsResponse>) {
            if (result.requestType == RequestType.CACHE) {
                if (result is Result.Success) {
                    itemsLiveData.value = viewModel.buildItems(result.data.trends)
                }
            } else {
                if (result is Result.Success) {
                    itemsLiveData.value = viewModel.buildItems(result.data.trends)
                } else {
                    itemsLiveData.value =
                        listOf(PageStateItemModel(IPageState.PageState.PageState_ERROR))
                    // The failure toast is shown only in debug builds.
                    if (AppContextHolder.get().isDebug) {
                        ToastUtils.show("测试用: data loading failed", 1)
                    }
                }
                // After a network result, an empty or null list becomes a single error row. For
                // example, a success with trends = [] makes buildItems return an empty list, which
                // is replaced here, so the list is never left blank.
                if (itemsLiveData.value.isNullOrEmpty()) {
                    itemsLiveData.value =
                        listOf(PageStateItemModel(IPageState.PageState.PageState_ERROR))
                }
            }

        }
    }

    /**
     * Updates the Lynx card only from network successes and ignores cached results. A null
     * lynxTrends is still set as the value.
     */
    internal class LynxResultObserver(private val lynxLiveData: MediatorLiveData<LynxData>) :
        Observer<Result<TrendsResponse>> {
        override fun onChanged(value: Result<TrendsResponse>) {
            handleLynxResult(value)
        }

        private fun handleLynxResult(result: Result<TrendsResponse>) {
            if (result.requestType == RequestType.NETWORK && result is Result.Success) {
                lynxLiveData.value = result.data.lynxTrends
            }
        }
    }

    /**
     * Publishes the tab list from cache or network successes. Only a network result can fall back
     * to an empty list.
     */
    internal class TabListResultObserver(private val tabsLiveData: MediatorLiveData<List<TrendsTabModel>>) :
        Observer<Result<TrendsResponse>> {
        override fun onChanged(value: Result<TrendsResponse>) {
            handleTabResult(value)
        }

        private fun handleTabResult(result: Result<TrendsResponse>) {
            if (result.requestType == RequestType.CACHE) {
                if (result is Result.Success) {
                    tabsLiveData.value = result.data.tabList

                }
            } else {
                if (result is Result.Success) {
                    tabsLiveData.value = result.data.tabList

                } else if (AppContextHolder.get().isDebug) {
                    ToastUtils.show("测试用: tab loading failed", 1)
                }
                // After any network result, a missing or empty tab list is set to an empty list.
                // Observers therefore get a non-null value once the network answers.
                if (tabsLiveData.value.isNullOrEmpty()) {
                    tabsLiveData.value = emptyList()
                }
            }
        }
    }

    /**
     * Returns null when topics is null, which lets the network error fallback apply. In each
     * element, lynxData wins over topic. Only topic rows use up a rank, and the rank is written
     * into the topic object itself. For example, [lynx, topic A, topic B] gives a Lynx row, A with
     * index 1 and B with index 2.
     */
    private fun buildItems(topics: List<TrendsItemModel>?): List<TrendsBaseModel>? {
        topics ?: return null
        val models = mutableListOf<TrendsBaseModel>()
        var rank = 1
        topics.forEach {
            if (it.lynxData != null) {
                models += LynxItemModel(it.lynxData)
            } else if (it.topic != null) {
                it.topic.index = rank++
                models += it.topic
            }
        }

        // An empty result gets no entry row, so an entry never appears on its own.
        if (models.isEmpty()) return models
        // Appends a topic entry item after the list, depending on the tab type
        when (tabType) {
            // Tab type 1 adds an entry only if the current tabs include one whose trendType is 0.
            // That tabs value may come from an earlier result.
            1 -> {
                val topicIndex = tabs.value?.find {
                    it.trendType == 0
                }
                if (topicIndex != null) {
                    models += TopicEntryItemModel(1)
                }
            }
            // Tab type 0 needs both the create-topic setting and a non-empty settings value. Other
            // tab types get no entry.
            0 -> {
                val settings = SettingsManager.obtainSettings(ITrendsSettings::class)
                if (settings.enableTrendsCreateTopic() && ClassRegistry.getService(BuzzSettings3::class.java, 513, 2).uploadClickUserBehaviorEnable.isNotEmpty()) {
                    models += TopicEntryItemModel(0)
                }
            }
        }
        return models
    }
}
