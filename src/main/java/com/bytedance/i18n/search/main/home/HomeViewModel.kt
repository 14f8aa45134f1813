/*
 * Builds the rows of the search home page from four sources and republishes the whole list through
 * mergedResult whenever any one of them changes. The sources are the preset word, the stored
 * search history from SearchHistoryDao, the hot words and the guess words. Each is registered with
 * the mediator in init, and its observer rebuilds the list with buildItems from the sources'
 * current values. loadHotWords and loadGuessWords fetch from SearchRepository and feed the hot
 * word and guess sources. Rows come out in this order: preset word, history, guess block, then
 * trends header, numbered hot words and an optional footer.
 */
package com.bytedance.i18n.search.main.home

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.search.model.GuessSearchResponse
import com.bytedance.i18n.search.model.GuessSearchResult
import com.bytedance.i18n.search.model.HistoryWordsItem
import com.bytedance.i18n.search.model.HotWord
import com.bytedance.i18n.search.model.HotWordItem
import com.bytedance.i18n.search.model.PresetWord
import com.bytedance.i18n.search.model.TrendsFooterItem
import com.bytedance.i18n.search.model.TrendsHeaderItem
import com.bytedance.i18n.search.repository.SearchRepository
import com.bytedance.i18n.search.setting.ISearchSettings
import com.ss.android.buzz.db.SearchHistoryDao
import com.ss.android.buzz.model.SearchHistory
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {

    private val searchRepository: SearchRepository = SearchRepository()

    val presetWord = MutableLiveData<PresetWord>()
    /**
     * Kept as a plain field rather than LiveData. HistoryWordsObserver wraps each new history list
     * here before rebuilding, and buildItems reads it from this field.
     */
    private var historyWords = HistoryWordsItem(emptyList())
    private val hotWords = MutableLiveData<List<HotWord>>()
    private val guessWords = MutableLiveData<GuessSearchResponse>()
    val mergedResult = MediatorLiveData<List<GuessSearchResponse>>()
    /**
     * Number of hot word rows shown. Each parse resets it, and it is 0 when no trends list is
     * shown.
     */
    var trendsCount = 0
        private set
    var pageNumber = 0

    /** The place of the search bar's word among the preset words that the page was opened with. */
    private var presetWordIndex = 0

    fun setPresetWordIndex(index: Int) {
        presetWordIndex = index
    }

    init {
        mergedResult.addSource(presetWord, PresetWordObserver(mergedResult))
        mergedResult.addSource(
            ClassRegistry.obtain(SearchHistoryDao::class.java, 320, 1).searchHistory,
            HistoryWordsObserver(mergedResult)
        )
        mergedResult.addSource(hotWords, HotWordsObserver(mergedResult))
        mergedResult.addSource(guessWords, GuessWordsObserver(mergedResult))
    }

    /**
     * Empty or missing sources are left out, so nothing loaded yields an empty list rather than
     * empty blocks. A guess response that is not a GuessSearchResult is dropped.
     */
    private fun buildItems(): MutableList<GuessSearchResponse> {
        val temp = mutableListOf<GuessSearchResponse>()
        presetWord.value?.also {
            if (!it.data.isNullOrEmpty()) {
                temp.add(it)
            }
        }
        if (!historyWords.data.isNullOrEmpty()) {
            temp.add(historyWords)
        }
        (guessWords.value as? GuessSearchResult)?.also {
            if (!it.data?.words.isNullOrEmpty()) {
                temp.add(it)
            }
        }
        hotWords.value?.also {
            if (it.isNotEmpty()) {
                temp.addAll(it)
            }
        }
        return temp
    }

    fun loadHotWords(traceId: String) = viewModelScope.launch {
        // flowOn moves only the upstream fetch to the default pool. Collection stays on
        // viewModelScope's main dispatcher, which is why hotWords can be set through value. A null
        // emission leaves the previous hot words in place.
        searchRepository.fetchTrendsFlow(traceId).flowOn(ThreadPools.default()).collect {
            if (it != null) {
                hotWords.value = it.parseHotWords()
            }
        }
    }

    fun loadGuessWords(traceId: String, pageId: String, pageType: String, searchFrom: String) {
        // This coroutine runs on the default pool, so the result is published with postValue. The
        // rebuild then runs on the main thread when the posted value is delivered.
        viewModelScope.launch(ThreadPools.default()) {
            val gs = searchRepository.fetchGuessSearchWords(traceId, pageId, pageType, searchFrom)
            guessWords.postValue(gs)
        }
    }

    /**
     * Example with maxDisplayCount 5: eight trends, one with empty text, leave seven. These give a
     * header, rows numbered 1 to 5 and a footer, and trendsCount becomes 5. With only two left,
     * the result is empty and trendsCount stays 0.
     */
    private fun BuzzHotWordsDataV2.parseHotWords(): List<HotWord> {
        trendsCount = 0
        this.trends?.also {
            val filteredHotWords = it.filter { hotWord -> hotWord.text.isNotEmpty() }
            if (filteredHotWords.size < 3) {
                //  过滤后不满足最小热点数量, 前端不展示热点列表
                return emptyList()
            }

            val result = mutableListOf<HotWord>()
            val trendsMaxDisplay = obtainSettings(ISearchSettings::class).getSearchTrendsConfig().maxDisplayCount

            result.add(TrendsHeaderItem())
            val hotWordItems = filteredHotWords.take(trendsMaxDisplay).mapIndexed { index, hotWord ->
                hotWord.index = index + 1
                HotWordItem(hotWord)
            }
            trendsCount = hotWordItems.size
            result.addAll(hotWordItems)
            // The footer is added only when the display limit cut off some of the filtered trends.
            if (filteredHotWords.size > trendsMaxDisplay) {
                result.add(TrendsFooterItem())
            }
            return result
        }
        return emptyList()
    }

    inner class PresetWordObserver(private val mediator: MediatorLiveData<List<GuessSearchResponse>>) : Observer<PresetWord> {
        override fun onChanged(t: PresetWord?) {
            handlePresetWord(t)
        }

        fun handlePresetWord(it: PresetWord?) {
            // The argument is ignored because presetWord.value already holds it when this observer
            // fires.
            mediator.value = buildItems()
        }
    }

    inner class HistoryWordsObserver(private val mediator: MediatorLiveData<List<GuessSearchResponse>>) : Observer<List<SearchHistory>> {
        override fun onChanged(t: List<SearchHistory>) {
            handleHistoryWords(t)
        }

        fun handleHistoryWords(t: List<SearchHistory>) {
            // History is the only source stored here before the rebuild, because buildItems reads
            // the historyWords field and not the DAO's LiveData.
            historyWords = HistoryWordsItem(t)
            mediator.value = buildItems()
        }
    }

    inner class HotWordsObserver(private val mediator: MediatorLiveData<List<GuessSearchResponse>>) : Observer<List<HotWord>> {
        override fun onChanged(t: List<HotWord>?) {
            handleHotWords(t)
        }

        fun handleHotWords(it: List<HotWord>?) {
            // hotWords.value already holds the new list, so rebuilding from current values
            // includes it.
            mediator.value = buildItems()
        }
    }

    inner class GuessWordsObserver(private val mediator: MediatorLiveData<List<GuessSearchResponse>>) : Observer<GuessSearchResponse> {
        override fun onChanged(t: GuessSearchResponse?) {
            handleGuessWords(t)
        }

        fun handleGuessWords(it: GuessSearchResponse?) {
            // guessWords.value already holds the new response when this runs.
            mediator.value = buildItems()
        }
    }
}
