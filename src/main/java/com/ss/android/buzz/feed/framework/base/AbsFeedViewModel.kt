package com.ss.android.buzz.feed.framework.base

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.android.jigsaw.engine.BaseEngineInterceptor
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.datainterceptor.DataSourceDataInterceptor
import com.bytedance.i18n.android.jigsaw.engine.EngineState
import com.bytedance.i18n.android.jigsaw.engine.ExtendStatus
import com.bytedance.i18n.android.jigsaw.engine.JigsawInterceptor
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.StreamDataHolder
import com.ss.android.buzz.feed.framework.RefreshState
import com.ss.android.buzz.follow.feed.EngineResultInterceptor
import com.ss.android.dataprovider.fetcher.PrimaryDataFetcher
import com.ss.android.dataprovider.writer.DataWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * The cards of one feed and their loading: a refresh asks the data source for the newest page of
 * the category, a load-more for the page after the oldest card. The cards go out through
 * cardListData, with an ExtendStatus that tells how the load went; the load state goes out through
 * refreshState as (state, asked for by the user). Each page that comes goes through the engine's
 * page interceptors first, and the whole list through its list interceptors, highest priority first,
 * then through its EngineResultInterceptors in the order they were added.
 */
abstract class AbsFeedViewModel : ViewModel() {
    private val handler = Handler(Looper.getMainLooper())
    private var loadJob: Job? = null
    private var more = true
    private var canLoadMore = true
    private var oldestTime = 0.0

    var queryParams = JigsawCoreEngineParam(
        JigsawCoreEngineParam.FEED_TYPE_BUZZ_FEED, JigsawCoreEngineParam.CATEGORY_BUZZ_UNKNOW
    )
        protected set
    val feedParams: JigsawCoreEngineParam get() = queryParams
    val cardListData = MutableLiveData<CardDataList>()
    val cardList: LiveData<CardDataList> get() = cardListData
    val refreshState = MutableLiveData<Pair<RefreshState.State, Boolean>>()
    val currentCardList: CardDataList? get() = cardListData.value
    val engineConfig = EngineConfig()
    val engine: EngineConfig get() = engineConfig
    val jigsawEngine: EngineConfig get() = engineConfig
    val resultHandler: EngineConfig get() = engineConfig

    /**
     * The steps that the feed's pages and its card list go through before the feed shows them.
     * Both lists take both kinds: a JigsawInterceptor sees each page, and a BaseEngineInterceptor
     * runs over the card list.
     */
    class EngineConfig {
        /** Each page's items are marked with where they came from. */
        val interceptors = mutableListOf<Any>(DataSourceDataInterceptor())
        val resultInterceptors = mutableListOf<Any>()

        fun interceptors(): MutableList<Any> = interceptors

        fun resultInterceptors(): MutableList<Any> = resultInterceptors
    }

    /**
     * One page of the feed from the data source: minTime or maxTime (seconds, 0 for none) bound
     * the cards asked for. Runs off the main thread and throws when the source can't answer.
     */
    protected abstract fun fetch(query: JigsawCoreEngineParam, minTime: Double, maxTime: Double): StreamDataHolder<JigsawCellModel>

    fun cardData(): LiveData<CardDataList> = cardListData

    fun refreshState(): LiveData<Pair<RefreshState.State, Boolean>> = refreshState

    fun feedConfig(): JigsawCoreEngineParam = queryParams

    fun engineConfig(): EngineConfig = engineConfig

    fun hasMore(): Boolean = more

    fun setHasMore(hasMore: Boolean) {
        more = hasMore
    }

    fun setCanLoadMore(canLoadMore: Boolean) {
        this.canLoadMore = canLoadMore
    }

    /** The next load of more asks for the cards after the last one kept. */
    fun resetPaging() {
        oldestTime = cards().lastOrNull()?.oriHotTime ?: 0.0
    }

    fun isLoading(): Boolean = loadJob?.isActive == true

    /** Cards play their animations only while no load is changing the list. */
    fun isAnimationAllowed(): Boolean = !isLoading()

    /** Loads the newest page after delayMillis; it replaces the cards. */
    fun refresh(delayMillis: Long, byUser: Boolean) {
        if (delayMillis > 0) {
            handler.postDelayed({ load(false, byUser) }, delayMillis)
        } else {
            load(false, byUser)
        }
    }

    /** Loads the page after the oldest card, while there is more and loading more is allowed. */
    fun loadMore(byUser: Boolean) {
        if (more && canLoadMore) {
            load(true, byUser)
        }
    }

    private fun load(isLoadMore: Boolean, byUser: Boolean) {
        // A refresh replaces a load that still runs, so that the newest query is the one loaded;
        // a load of more waits for it. Nothing loads once the view model is cleared, as a delayed
        // refresh may come after.
        if (isLoading()) {
            if (isLoadMore) return
            loadJob?.cancel()
        }
        if (!viewModelScope.isActive) return
        refreshState.value = Pair(RefreshState.State.loading, byUser)
        val query = queryParams
        val minTime = 0.0
        val maxTime = if (isLoadMore) oldestTime else 0.0
        val request = EngineRequest(
            query, Locale.getDefault().language, (minTime * 1000).toLong(), (maxTime * 1000).toLong(), null
        )
        val context = ProviderRequestParam(fromLocal = false, cacheEnabled = false, requestStrategy = "")
        val interceptors = (engineConfig.interceptors + engineConfig.resultInterceptors).filterIsInstance<JigsawInterceptor>()
            .sortedByDescending { it.getPriority() }
        loadJob = viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    fetch(query, minTime, maxTime).also { page ->
                        val model = JigsawStreamModel("success", page)
                        interceptors.forEach { it.intercept(request, model, context, false) }
                    }
                }
            }
            val status = ExtendStatus().apply {
                setLoadMore(isLoadMore)
                setRefresh(!isLoadMore)
                setFirstPage(!isLoadMore && cards().isEmpty())
                setLoaded(true)
            }
            val page = result.getOrNull()
            val cards = if (page == null) {
                cards().toMutableList()
            } else {
                more = page.hasMore
                if (isLoadMore) (cards() + page.cells).toMutableList() else page.cells.toMutableList()
            }
            status.setSuccess(page != null)
            status.setHasMore(more)
            status.setEmpty(cards.isEmpty())
            if (page != null && cards.isNotEmpty()) {
                oldestTime = cards.minOf { it.oriHotTime }
            }
            var list = CardDataList(cards, status)
            // Result interceptors may read stores (the draft count) that refuse the main thread.
            if (page != null) withContext(Dispatchers.IO) {
                (engineConfig.resultInterceptors + engineConfig.interceptors).filterIsInstance<BaseEngineInterceptor>()
                    .filter { it.getSupportedTypes().isEmpty() || query.feedType in it.getSupportedTypes() }
                    .sortedByDescending { it.getPriority() }
                    .forEach { list = it.intercept(context, request, list) }
                engineConfig.resultInterceptors.filterIsInstance<EngineResultInterceptor>()
                    .forEach { list = it.intercept(list.queryContext, request, list) }
            }
            // A failed load keeps the cards, and its status comes after the load's end, so that
            // what shows the failure (the feed's error footer) stands over the idle state.
            if (page == null) refreshState.value = Pair(RefreshState.State.normal, byUser)
            cardListData.value = list
            if (page == null) failedLoadStatus.value = status
            if (page != null) refreshState.value = Pair(RefreshState.State.normal, byUser)
        }
    }

    private fun cards(): List<JigsawCellModel> = cardListData.value?.cardModels ?: emptyList()

    private fun publish(cards: List<JigsawCellModel>) {
        val data = CardDataList(cards.toMutableList(), cardListData.value?.extendStatus ?: ExtendStatus())
        if (Looper.myLooper() == Looper.getMainLooper()) cardListData.value = data else cardListData.postValue(data)
    }

    /** Keeps only these cards, in this order. */
    fun replaceCards(cards: List<JigsawCellModel>) = publish(cards)

    /** Shows these cards again, as they are changed in place. */
    fun refreshCards(cards: List<JigsawCellModel>) {
        if (cards.isNotEmpty()) publish(cards())
    }

    private fun groupIdOf(card: JigsawCellModel): Long = (card as? BaseArticleCardModel)?.groupId ?: card.id

    fun findCardsByGroupIds(groupIds: List<Long>): List<JigsawCellModel> = cards().filter { groupIdOf(it) in groupIds }

    fun removeCardsByGroupIds(groupIds: List<Long>) = publish(cards().filterNot { groupIdOf(it) in groupIds })

    /** Drops these cards from the list. */
    fun removeItems(items: List<JigsawCellModel>) = publish(cards() - items.toSet())

    /** Drops the cards of these posts. */
    @JvmName("removeItemsByIds")
    fun removeItems(itemIds: List<Long>) = removeCardsByGroupIds(itemIds)

    /** The card list of each load, as the profile tabs observe it. */
    val engineResult: LiveData<CardDataList> get() = cardListData

    /** The engine's state after each load, as the liked tab observes it. */
    val stateLiveData: LiveData<EngineState> = cardListData.map { data: CardDataList -> EngineState(EngineState.Result(data.cardModels.size)) }

    /** The query of the next loads, and the interceptors of their results, under the liked tab's names. */
    val requestConfig: JigsawCoreEngineParam get() = queryParams
    val pipeline: EngineConfig get() = engineConfig

    /** The card list shown now, as the immersive components read it. */
    fun currentCardData(): CardDataList? = cardListData.value

    val dataList: CardDataList? get() = cardListData.value

    /** Shows this card list, with its status, in place of the feed's. */
    fun updateDataList(list: CardDataList) {
        cardListData.value = list
    }

    /** Starts the feed's first load ahead of its view; scene names the page that preloads. */
    inner class Preloader {
        fun start(scene: String) {
            if (cardListData.value == null && !isLoading()) refresh(0L, false)
        }
    }

    fun getPreloader() = Preloader()

    /** A preloader sees each page as it loads, to load ahead what the page's cards show. */
    fun setPreloader(preloader: JigsawInterceptor) {
        engineConfig.interceptors.add(preloader)
    }

    /** The loads neither read nor write a local copy of the feed, so it takes no fetcher or writer of one. */
    fun setDataFetcher(fetcher: PrimaryDataFetcher<*, *, *>?) {}

    fun setDataWriter(writer: DataWriter<*, *, *>?) {}

    /** The query of the next loads and the card list, under the profile tabs' names. */
    val feedConfig: JigsawCoreEngineParam get() = queryParams
    val cardListLiveData: LiveData<CardDataList> get() = cardListData
    fun getCardDataLiveData(): LiveData<CardDataList> = cardListData

    /** The status of each load that failed, after the card list that it left. */
    fun getLoadStateLiveData(): LiveData<ExtendStatus> = failedLoadStatus
    private val failedLoadStatus = MutableLiveData<ExtendStatus>()

    /** Shows the card again, as it is changed in place. */
    fun updateCard(card: JigsawCellModel, notify: Boolean) = refreshCards(listOf(card))

    fun removeCards(groupIds: List<Long>) = removeCardsByGroupIds(groupIds)

    /** Shows the list again, so that its footer follows what it reads. */
    fun refreshFooter(notify: Boolean) = publish(cards())

    /** The post cards at these positions of the list. */
    fun getCardsAt(positions: List<Int>): List<BaseArticleCardModel> = positions.mapNotNull { cards().getOrNull(it) as? BaseArticleCardModel }

    /** Puts the card into the list at index; false, and nothing changes, when index lies outside it. */
    fun insertCard(card: JigsawCellModel, index: Int): Boolean {
        val cards = cards()
        if (index < 0 || index > cards.size) return false
        publish(cards.toMutableList().apply { add(index, card) })
        return true
    }
}
