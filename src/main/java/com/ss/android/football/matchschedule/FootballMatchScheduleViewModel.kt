/*
 * Builds and pages a football match schedule list. selectLeague and loadMore push a load type into
 * loadTypeLiveData, and scheduleList's switchMap reacts by fetching through listLoader on a
 * background dispatcher and posting a new list of ScheduleItem. For LOAD_MORE, mergeSchedule and
 * mergeSections splice the fetched days into currentSchedule before buildScheduleItems turns the
 * result into rows, saves the next cursors and frames the list. pageSize, the cursors and
 * endReached are shared mutable state, and the sign of pageSize set by the last load decides the
 * direction of every later merge and framing step.
 */
package com.ss.android.football.matchschedule

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.collection.safeGet
import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.ss.android.football.matchschedule.data.MatchScheduleDay
import com.ss.android.football.matchschedule.data.ScheduleResponse
import com.ss.android.football.matchschedule.view.EmptyItem
import com.ss.android.football.matchschedule.view.LoadMoreState
import com.ss.android.football.matchschedule.view.MatchDetailItem
import com.ss.android.football.matchschedule.view.MatchInfo
import com.ss.android.football.matchschedule.view.ScheduleItem
import com.ss.android.football.matchschedule.view.StubItem
import com.ss.android.football.matchschedule.view.TitleItem
import com.ss.android.football.model.FootballMatchDetailModel
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.coroutines.launch

class FootballMatchScheduleViewModel : ViewModel() {
    companion object {}

    enum class ScheduleLoadType {
        LOAD,   // 首屏刷新
        LOAD_MORE, // 加载更多
    }

    // 上次请求数据的时间戳
    var lastLoadTime: Long = 0
        private set

    private val application: Application = AppContextHolder.getInstance().getApplication()

    // 当前选中的联赛id
    private var leagueId: Long? = 0L

    // 加载更多光标
    private var pageCursor: String? = ""

    /**
     * Start time in seconds, as text, of the first match in the list. loadMore(0) pages upward
     * from it.
     */
    private var topCursor: String? = ""

    /**
     * Start time in seconds, as text, of the last match in the list. loadMore(1) pages downward
     * from it.
     */
    private var bottomCursor: String? = ""

    /**
     * The sign is the paging direction: non-negative appends later days at the bottom, negative
     * prepends earlier ones. LOAD resets it to 50.
     */
    private var pageSize: Int = 50

    private val listLoader = FootballMatchScheduleLoader()

    /**
     * It is set with value, so callers must be on the main thread. Each set makes switchMap build
     * a fresh list LiveData.
     */
    private val loadTypeLiveData = MutableLiveData<ScheduleLoadType>()

    val scheduleLiveData = MutableLiveData<ScheduleResponse>()

    val scheduleCache = mutableMapOf<Long, ScheduleResponse>()

    var currentSchedule: ScheduleResponse? = null
        private set

    /**
     * Set once a downward or fresh load reports no more data. LOAD clears it, and upward loads
     * read it to keep the bottom end marker.
     */
    private var endReached = false

    /**
     * Each emission replaces the observed LiveData, so a result posted by a superseded launch
     * reaches no observer.
     */
    val scheduleList: LiveData<List<ScheduleItem>> = Transformations.switchMap(loadTypeLiveData) { type ->
        val scheduleList = MutableLiveData<List<ScheduleItem>>()
        when (type) {
            ScheduleLoadType.LOAD -> {
                pageSize = 50
                endReached = false
                // A single MatchInfo row is shown at once while the fetch runs.
                scheduleList.value = listOf(MatchInfo())
                viewModelScope.launch(ThreadPools.getBackgroundDispatcher()) {
                    val response = listLoader.schedule(
                        leagueId,
                        limit = pageSize,
                        isAllLeague = leagueId == 0L
                    )
                    scheduleList.postValue(buildScheduleItems(response))
                }
            }
            ScheduleLoadType.LOAD_MORE -> {
                viewModelScope.launch(ThreadPools.getBackgroundDispatcher()) {
                    val response = listLoader.schedule(
                        leagueId,
                        pageCursor,
                        pageSize,
                        leagueId == 0L
                    )
                    // mergeSchedule can return null when nothing was loaded before.
                    // buildScheduleItems then yields only an EmptyItem.
                    scheduleList.postValue(buildScheduleItems(mergeSchedule(response)))
                }
            }
        }
        scheduleList
    }

    fun updateLoadTime() {
        this.lastLoadTime = System.currentTimeMillis()
    }

    fun selectLeague(leagueId: Long) {
        this.leagueId = leagueId
        this.loadTypeLiveData.value = ScheduleLoadType.LOAD
    }

    /**
     * Skips the cursors, currentSchedule and the item building, and posts the raw response to
     * scheduleLiveData.
     */
    fun loadFirstPage(leagueId: Long) {
        viewModelScope.launch(ThreadPools.getBackgroundDispatcher()) {
            val response = listLoader.schedule(leagueId, limit = 50, isAllLeague = leagueId == 0L)
            scheduleLiveData.postValue(response)
        }
    }

    /**
     * 0 pages upward with a negative size and 1 pages downward. Any other value, null included,
     * reuses the previous size and cursor.
     */
    fun loadMore(move: Int?) {
        when (move) {
            0 -> {
                pageSize = -50
                pageCursor = topCursor
            }
            1 -> {
                pageSize = 50
                pageCursor = bottomCursor
            }
        }
        loadTypeLiveData.value = ScheduleLoadType.LOAD_MORE
    }

    // Fills the rest of the screen below the items with a blank stub
    private fun addFooterPadding(items: MutableList<ScheduleItem>) {
        var dividerSum = 0
        // isTop is true only when the first row is a LoadMoreState with status 4, and null when
        // the first row is not a LoadMoreState.
        val firstState = items.safeGet(0) as? LoadMoreState
        val isTop = firstState?.let {
            it.status == 4
        }
        // Adds up fixed dp heights per row kind, plus 32 more below. For example, two titles,
        // three matches and two load states give 64+267+128+32 = 491 dp.
        items.forEach {
            if (it is TitleItem) {
                dividerSum += 32
            }
            if (it is MatchDetailItem) {
                dividerSum += 89
            }
            if (it is LoadMoreState) {
                dividerSum += 64
            }
        }
        val height = ViewUtils.getScreenHeight(application) -
            (dividerSum + 32).toPx().toInt()
        // When the rows already fill the screen, no stub is added.
        if (height > 0) {
            if (isTop == true) {
                items.add(StubItem(height))
            } else {
                // Without that top state, the stub is 64 dp shorter.
                items.add(StubItem(height - 64.toPx().toInt()))
            }
        }
    }

    /**
     * On an error, it keeps the current days and attaches the exception. When the page is empty,
     * it only clears hasMore. Both cases return the same currentSchedule object.
     */
    private fun mergeSchedule(response: ScheduleResponse): ScheduleResponse? {
        val mergeDays = mutableListOf<MatchScheduleDay?>()
        val currentDays = currentSchedule?.matchesList
        val addDays = response.matchesList
        if (response.exception != null) {
            currentSchedule?.exception = response.exception
            return currentSchedule
        }
        if (addDays.isNullOrEmpty()) {
            currentSchedule?.hasMore = false
            return currentSchedule
        }
        // Downward: all current days but the last, then the junction, then the new days but the
        // first. For example, current [A, B] and new [B', C] give [A, B+B', C].
        if (pageSize >= 0) {
            currentDays?.take(currentDays.size - 1)?.forEach {
                mergeDays.add(it)
            }
            mergeSections(currentDays, addDays).forEach {
                mergeDays.add(it)
            }
            addDays.drop(1).forEach {
                mergeDays.add(it)
            }
        } else {
            // Upward mirror: all new days but the last, then the junction, then the current days
            // but the first.
            addDays.take(addDays.size - 1).forEach {
                mergeDays.add(it)
            }
            mergeSections(currentDays, addDays).forEach {
                mergeDays.add(it)
            }
            currentDays?.drop(1)?.forEach {
                mergeDays.add(it)
            }
        }
        // Days left without matches are dropped. hasMore comes from the new page only.
        return ScheduleResponse(
            response.leagueInfoList,
            mergeDays.filter { it?.matches?.isNotEmpty() == true }.filterNotNull(),
            response.hasMore
        )
    }

    // Joins the two days where the loaded pages meet when they share a date
    private fun mergeSections(
        currentDays: List<MatchScheduleDay?>?,
        addDays: List<MatchScheduleDay?>?
    ): List<MatchScheduleDay?> {
        val mergeDays = arrayListOf<MatchScheduleDay?>()
        val addFirst = addDays?.firstOrNull()
        val addLast = addDays?.lastOrNull()
        val currentFirst = currentDays?.firstOrNull()
        val currentLast = currentDays?.lastOrNull()
        // The dates are compared with ==, so two null dates also count as the same day and get
        // merged.
        if (pageSize >= 0 && addFirst?.date == currentLast?.date) {
            val matches = mutableListOf<FootballMatchDetailModel?>()
            currentLast?.matches?.forEach {
                matches.add(it)
            }
            addFirst?.matches?.forEach {
                matches.add(it)
            }
            val addDate = addFirst?.date
            // Removes matches already on the page by matchId, keeping the first copy.
            val filterMatches = matches.distinctBy { it?.matchId }
            mergeDays.add(MatchScheduleDay(addDate, filterMatches.filterNotNull()))
        } else if (pageSize < 0 && addLast?.date == currentFirst?.date) {
            val matches = mutableListOf<FootballMatchDetailModel?>()
            addLast?.matches?.forEach {
                matches.add(it)
            }
            currentFirst?.matches?.forEach {
                matches.add(it)
            }
            val filterMatches = matches.distinctBy { it?.matchId }
            // The third argument is true when the earlier page added matches that the current
            // first day lacked.
            mergeDays.add(MatchScheduleDay(addLast?.date, filterMatches.filterNotNull(), filterMatches.size != currentFirst?.matches?.size))
        } else if (pageSize >= 0) {
            mergeDays.add(currentLast)
            mergeDays.add(addFirst)
        } else {
            mergeDays.add(addLast)
            mergeDays.add(currentFirst)
        }
        return mergeDays
    }

    /**
     * Also overwrites currentSchedule and both cursors, so the next mergeSchedule and loadMore
     * work from this result.
     */
    fun buildScheduleItems(response: ScheduleResponse?): MutableList<ScheduleItem> {
        currentSchedule = response
        val seasons = response?.matchesList
        // A cursor becomes null when its edge day has no matches or the list is empty.
        topCursor = seasons?.firstOrNull()?.matches?.firstOrNull()?.
            startTimeSecond?.toString()
        bottomCursor = seasons?.lastOrNull()?.matches?.lastOrNull()?.
            startTimeSecond?.toString()
        val items = mutableListOf<ScheduleItem>()
        seasons?.forEach {
            items.add(TitleItem(it?.date ?: 0L, it?.selected))
            // Matches without a matchId are left out of the rows.
            it?.matches?.filter {
                it?.matchId != null
            }?.forEach {
                items.add(MatchDetailItem(it))
            }
        }
        // For an empty result, only the EmptyItem is returned, with no load states and no padding.
        if (items.isEmpty()) {
            items.add(EmptyItem())
            return items
        }
        // On fresh or downward loads, the top state is always LoadMoreState(1, 0). The bottom
        // state shows an error, more data, or the end, and the end sets endReached.
        if (pageSize >= 0) {
            items.add(0, LoadMoreState(1, 0))
            if (response?.exception != null) {
                items.add(LoadMoreState(2, 1))
            } else if (response?.hasMore == true) {
                items.add(LoadMoreState(1, 1))
            } else {
                items.add(LoadMoreState(3))
                endReached = true
            }
        } else {
            // On upward loads, the top state follows the response, while the bottom state comes
            // from endReached, which this load leaves unchanged.
            if (response?.exception != null) {
                items.add(0, LoadMoreState(2, 0))
            } else if (response?.hasMore == true) {
                items.add(0, LoadMoreState(1, 0))
            } else {
                items.add(0, LoadMoreState(4))
            }
            if (!endReached) {
                items.add(LoadMoreState(1, 1))
            } else {
                items.add(LoadMoreState(3))
            }
        }
        addFooterPadding(items)
        return items
    }
}
