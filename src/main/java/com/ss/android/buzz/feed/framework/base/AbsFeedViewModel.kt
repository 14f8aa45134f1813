package com.ss.android.buzz.feed.framework.base

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.ExtendStatus
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.StreamDataHolder
import com.ss.android.buzz.feed.framework.RefreshState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The cards of one feed and their loading: a refresh asks the data source for the newest page of
 * the category, a load-more for the page after the oldest card. The cards go out through
 * cardListData, with an ExtendStatus that tells how the load went; the load state goes out through
 * refreshState as (state, asked for by the user).
 */
abstract class AbsFeedViewModel : ViewModel() {
    private val handler = Handler(Looper.getMainLooper())
    private var loadJob: Job? = null
    private var more = true
    private var canLoadMore = true
    private var newestTime = 0.0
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

    /**
     * One page of the feed from the data source: minTime or maxTime (seconds, 0 for none) bound
     * the cards asked for. Runs off the main thread and throws when the source can't answer.
     */
    protected abstract fun fetch(query: JigsawCoreEngineParam, minTime: Double, maxTime: Double): StreamDataHolder<JigsawCellModel>

    fun cardData(): LiveData<CardDataList> = cardListData

    fun refreshState(): LiveData<Pair<RefreshState.State, Boolean>> = refreshState

    fun feedConfig(): JigsawCoreEngineParam = queryParams

    fun hasMore(): Boolean = more

    fun setHasMore(hasMore: Boolean) {
        more = hasMore
    }

    fun setCanLoadMore(canLoadMore: Boolean) {
        this.canLoadMore = canLoadMore
    }

    /** The next refresh asks for the newest page as if the feed were empty. */
    fun resetPaging() {
        newestTime = 0.0
        oldestTime = cards().lastOrNull()?.oriHotTime ?: 0.0
    }

    fun isLoading(): Boolean = loadJob?.isActive == true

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
        if (isLoading()) return
        refreshState.value = Pair(RefreshState.State.loading, byUser)
        val query = queryParams
        val minTime = if (isLoadMore) 0.0 else newestTime
        val maxTime = if (isLoadMore) oldestTime else 0.0
        loadJob = viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { runCatching { fetch(query, minTime, maxTime) } }
            val status = ExtendStatus().apply {
                isLoadMore.let { setLoadMore(it); setRefresh(!it) }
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
                newestTime = cards.maxOf { it.oriHotTime }
                oldestTime = cards.minOf { it.oriHotTime }
            }
            cardListData.value = CardDataList(cards, status)
            refreshState.value = Pair(RefreshState.State.normal, byUser)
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
}
