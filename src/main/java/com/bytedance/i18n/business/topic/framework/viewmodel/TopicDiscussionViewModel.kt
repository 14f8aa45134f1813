/*
 * Holds the state of a topic discussion page: loadTopic turns a topic id and intent extras into a
 * query, and the repository maps each query to the topic resource that the topic getters and the
 * typed LiveData read. UI state such as page selection, scrolling, app bar, offset and status
 * events is passed through LiveData fields the page observes. A start time recorded by prepare or
 * recordStartTime becomes a duration in reportStatistics. That method then dispatches a timing
 * event and ends a performance session, once per recorded start.
 */
package com.bytedance.i18n.business.topic.framework.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.business.service.card.api.CardService
import com.bytedance.i18n.business.topic.framework.TopicInfoProvider
import com.bytedance.i18n.business.topic.framework.config.NetworkQueryConfig
import com.bytedance.i18n.business.topic.framework.model.TopicBackgroundEvent
import com.bytedance.i18n.business.topic.framework.model.TopicDiscussionHighImprModel
import com.bytedance.i18n.business.topic.framework.model.TopicDiscussionParam
import com.bytedance.i18n.business.topic.framework.model.TopicAppBarOffsetState
import com.bytedance.i18n.business.topic.framework.model.TopicPerformanceItem
import com.bytedance.i18n.business.topic.framework.model.TopicQueryParams
import com.bytedance.i18n.business.topic.framework.model.TopicStatusEvent
import com.bytedance.i18n.business.topic.framework.model.UIStatusAppBarState
import com.bytedance.i18n.business.topic.framework.model.UIStatusFeedPageScrollState
import com.bytedance.i18n.business.topic.framework.model.UIStatusFeedPageSelectedState
import com.bytedance.i18n.business.topic.framework.repository.TopicDataRepository
import com.bytedance.i18n.business.topic.framework.statistics.TopicDiscussionEvent
import com.bytedance.i18n.business.topic.framework.statistics.TopicPerformanceCallback
import com.bytedance.i18n.common_component.performance.PerformanceTracker
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.service.topic.BuzzTopicService
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.networkenhance.valueobj.Resource
import kotlinx.coroutines.launch

class TopicDiscussionViewModel : ViewModel(), TopicInfoProvider,
        BuzzTopicService {
    // 耗时上报相关参数
    private var startTimeMillis: Long = 0L

    // 话题页面传递的参数
    var discussionParam: TopicDiscussionParam? = null
    var state: TopicDiscussionHighImprModel? = null

    val pageSelectedState = MutableLiveData<UIStatusFeedPageSelectedState>()

    val pageScrolledState = MutableLiveData<TopicBackgroundEvent>()
    val appBarState = MutableLiveData<UIStatusAppBarState>()

    val statusState: MutableLiveData<TopicStatusEvent> = MutableLiveData()
    val offsetState: MutableLiveData<TopicAppBarOffsetState> = MutableLiveData()

    val pageScrollState = MutableLiveData<UIStatusFeedPageScrollState>()

    val firstLoadState: MutableLiveData<Boolean> = MutableLiveData()

    var hasMore = MutableLiveData<Boolean>()

    /**
     * This returns the same object as hasMore, so assigning a new LiveData to hasMore also changes
     * what pagingState returns.
     */
    override val pagingState: MutableLiveData<Boolean>
        get() = hasMore

    private val repository = TopicDataRepository()
    // 存放请求参数
    private val queryRequests = MutableLiveData<TopicQueryParams>()
    /**
     * Each new query replaces the source, so observers see only the latest load's resource;
     * nothing is requested until loadTopic sets a query and the result is observed.
     */
    val topicResource: LiveData<Resource<BuzzTopic>> = Transformations.switchMap(queryRequests) {
        repository.loadTopicLiveData(it)
    }

    /**
     * Null until a load has produced a resource that carries data.
     */
    override fun getTopicData() = topicResource.let {
        it.value?.data
    }

    fun recordStartTime() {
        startTimeMillis = System.currentTimeMillis()
    }

    /** The topic page starts: its time to show is counted from here. */
    fun prepare() = recordStartTime()

    /** Whether the page shows a trends topic, and the topic's inner forum type, once it first loads. */
    var isTrend = false
    var innerForumType: Int? = null

    fun updateTopicMode(isTrend: Boolean, innerForumType: Int?) {
        this.isTrend = isTrend
        this.innerForumType = innerForumType
    }

    /** The loaded topic, as the topic page reads it. */
    val topicData: BuzzTopic?
        @JvmName("topicData") get() = getTopicData()

    /**
     * Same topic as topicData, read through the generic getTopic with BuzzTopic as the type.
     */
    val topic: BuzzTopic?
        @JvmName("topic") get() = getTopic()

    /**
     * Pairs each query param key from every registered NetworkQueryConfig with the intent extra
     * named by its intentKey, using an empty string when the extra is absent. Returns null for a
     * null intent or when no config supplies any params.
     */
    private fun parseExtras(intent: Intent?): List<Pair<String, String>>? {
        if (intent == null) {
            return null
        }
        return ClassRegistry.iterator(NetworkQueryConfig::class.java, 515, 2).asSequence()
            .flatMap { it.getQueryParams().asSequence() }
            .toList().takeIf { it.isNotEmpty() }?.map {
                it.key to (intent.getStringExtra(it.intentKey) ?: "")
            }
    }

    override fun reportStatistics(eventParamHelper: EventParamHelper) {
        // A zero start means no start was recorded or it was already reported, so the event goes
        // out at most once per recorded start.
        if (startTimeMillis == 0L) {
            return
        }
        // For a start at 1000 ms and a call at 1450 ms, duration is 450.
        val duration = System.currentTimeMillis() - startTimeMillis
        // Reset so that a second call without a new start returns early.
        startTimeMillis = 0

        val event = TopicDiscussionEvent(eventParamHelper)
        event.apply {
            this.duration = duration
            this.hitDataCache = eventParamHelper.getBoolean("hit_data_cache", false)
            this.hitViewCache = eventParamHelper.getBoolean("hit_view_cache", false)
            this.preloadSuccess = eventParamHelper.getBoolean("preload_success", false)
        }
        AsyncEventDispatcher.dispatch(event)
        // The session is named after the loaded topic's id, or "0" when no topic data has loaded.
        val sessionName = (topicResource.value?.data?.id ?: 0L).toString()
        PerformanceTracker.endSession(TopicPerformanceItem(sessionName), TopicPerformanceCallback())
    }

    @Suppress("UNCHECKED_CAST")
    override fun <MODEL : BuzzTopic> getTopic(): MODEL? {
        // The as? cast yields null when the loaded topic is not of the requested type, as well as
        // when nothing has loaded.
        return topicResource.value?.data as? MODEL
    }

    @Suppress("UNCHECKED_CAST")
    override fun <MODEL : BuzzTopic> getTopicLiveData(): LiveData<Resource<MODEL>> =
        Transformations.map(topicResource) {
            // Status and exception are copied as they are; data of another type becomes null
            // instead of throwing.
            Resource(it.status, it.data as? MODEL, it.exception)
        }

    override fun loadTopic(topicId: Long, intent: Intent?) {
        val extras = parseExtras(intent)
        // Setting value restarts the switchMap above; LiveData requires this assignment to happen
        // on the main thread.
        queryRequests.value = TopicQueryParams(topicId, extras)
    }

    fun onStatusChanged(isVideoTopic: Boolean, topicStatus: Int?) {
        // Only a video topic with status 3 starts a card fetch, run on the thread pool coroutine
        // context and cancelled with viewModelScope when the ViewModel is cleared.
        if (isVideoTopic && topicStatus != null) {
            if (topicStatus == 3) {
                viewModelScope.launch(ThreadPools.getCoroutineContext()) {
                    ClassRegistry.get(CardService::class.java, 162, 1).fetchCards()
                }
            }
        }
    }
}
