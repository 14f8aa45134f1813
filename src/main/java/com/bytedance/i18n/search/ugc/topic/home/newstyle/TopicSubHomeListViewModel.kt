/*
 * Holds the topic panel's tab list, which sub home pages share through the parent fragment.
 * loadTopics fetches the suggested panel on the IO dispatcher and keeps the raw result in
 * cachedResult so a sub page can reuse it. It then posts either the tabs that have content
 * followed by a TopicSelectedState entry, or a single TopicEmptyModel on error. updateTabSelection
 * rebuilds that list with selection flags and assigns it directly, so it must run on the main
 * thread.
 */
package com.bytedance.i18n.search.ugc.topic.home.newstyle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.search.ugc.topic.TopicRepository
import com.bytedance.i18n.search.ugc.topic.model.PanelTabData
import com.bytedance.i18n.search.ugc.topic.model.TopicBaseModel
import com.bytedance.i18n.search.ugc.topic.model.TopicEmptyModel
import com.bytedance.i18n.search.ugc.topic.model.TopicSearchResult
import com.bytedance.i18n.search.ugc.topic.model.TopicSelectedState
import kotlinx.coroutines.launch

class TopicSubHomeListViewModel : ViewModel() {
    var cachedResult: TopicSearchResult? = null
    private val repository = TopicRepository()
    private val _liveTopics = MutableLiveData<List<TopicBaseModel>>()

    val liveTopics: LiveData<List<TopicBaseModel>>
        get() = _liveTopics

    fun loadTopics() {
        viewModelScope.launch(ThreadPools.ioDispatcher()) {
            val result = repository.fetchSuggestTopicPanel()
            // Set before postValue, so the cached result is already in place when observers
            // receive the list.
            cachedResult = result
            _liveTopics.postValue(buildTopicList(result))
        }
    }

    private fun buildTopicList(result: TopicSearchResult): List<TopicBaseModel> {
        if (result.error != null) {
            return listOf<TopicBaseModel>(TopicEmptyModel())
        }
        val list = ArrayList<TopicBaseModel>()
        val tabs = result.tabs
        if (tabs != null) {
            for (tab in tabs) {
                if (tab.hasContent()) {
                    list.add(tab)
                }
            }
        }
        // The TopicSelectedState entry is added only when at least one tab has content. An
        // error-free result with no such tabs gives an empty list.
        if (list.isNotEmpty()) {
            val firstTab = list.first() as? PanelTabData
            if (firstTab != null) {
                firstTab.isFirst = true
            }
            list.add(TopicSelectedState())
        }
        return list
    }

    fun updateTabSelection(tabKey: String, selected: Boolean) {
        // Does nothing until a list has been loaded.
        val topics = _liveTopics.value ?: return
        // Drops the old TopicSelectedState entry so it can be rebuilt at the end.
        val tabs = topics.filterIsInstance<PanelTabData>()
        val selectedIndex = tabs.indexOfFirst { it.tabKey == tabKey }
        if (selectedIndex < 0) {
            return
        }
        val newList = ArrayList<TopicBaseModel>()
        // Each tab is copied into a new instance. Tabs outside the three changed positions keep
        // their existing flags, so a previously selected tab stays flagged until this is called
        // for it with selected = false.
        tabs.forEachIndexed { index, tab ->
            // The neighbours of the selected tab are marked too, so they can be drawn around it
            newList.add(
                when (index) {
                    // When the selected index is 0, this branch matches no tab, because index -1
                    // never occurs.
                    selectedIndex - 1 -> tab.copy(isNextSelected = selected)
                    selectedIndex -> tab.copy(isSelected = selected)
                    selectedIndex + 1 -> tab.copy(isPreviousSelected = selected)
                    else -> tab.copy()
                }
            )
        }
        // The entry is flagged only when the last tab is selected. For example, with 3 tabs and
        // index 2, newList.size is 3 and 2 == 3 - 1, so the flag is true.
        newList.add(TopicSelectedState(selectedIndex == newList.size - 1 && selected))
        _liveTopics.value = newList
    }
}
