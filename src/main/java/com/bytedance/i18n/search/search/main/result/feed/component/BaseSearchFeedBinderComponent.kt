/*
 * Measures how long a search result refresh takes and registers the search card binders on the
 * feed adapter. A feed state action stamps startTime. The first of three events then sends a
 * SearchRefreshDurationEvent: a request error, a completed engine state with no items, or the
 * pre-draw of the item whose position matches feedViewModel.refreshDurationInfo. Each of these
 * also resets startTime to 0, so each stamp yields at most one report. Subclasses only supply the
 * event source, and the card binders are registered again on every feed bind action.
 */
package com.bytedance.i18n.search.search.main.result.feed.component

import android.os.SystemClock
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.action.ActionListener
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.JigsawEngineState
import com.bytedance.i18n.business.service.feed.lifecycle.FeedBindAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedHolderAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRequestErrorAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedStateAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.search.main.result.feed.FeedResultViewModel
import com.bytedance.i18n.search.search.main.result.feed.component.card.aladdin.model.AladdinCardData
import com.bytedance.i18n.search.search.main.result.feed.component.card.aladdin.model.AladdinStarCardModel
import com.bytedance.i18n.search.search.main.result.feed.component.card.aladdin.view.BuzzAladdinFilmCardBinder
import com.bytedance.i18n.search.search.main.result.feed.component.card.aladdin.view.BuzzAladdinStarCardBinder
import com.bytedance.i18n.search.search.main.result.feed.component.card.person.model.PersonCardModel
import com.bytedance.i18n.search.search.main.result.feed.component.card.person.view.BuzzGeneralSearchPersonCardBinder
import com.bytedance.i18n.search.search.main.result.feed.component.card.topic.model.SearchCorrectCardModel
import com.bytedance.i18n.search.search.main.result.feed.component.card.topic.model.TopicCardModel
import com.bytedance.i18n.search.search.main.result.feed.component.card.topic.view.BuzzGeneralSearchTopicCardBinder
import com.bytedance.i18n.search.search.main.result.feed.component.card.topic.view.BuzzSearchCorrectCardBinder
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.SearchRefreshDurationEvent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.feed.framework.base.BaseViewModel
import com.ss.android.buzz.feed.framework.headerfooter.LoadFooterViewHolder
import com.ss.android.framework.statistic.params.EventParamHelper

abstract class BaseSearchFeedBinderComponent(
    fm: MainFeedFragment,
    feedEventManager: FeedEventManager
) : FragmentComponent(feedEventManager) {
    /**
     * An elapsed-realtime stamp of the refresh being timed; 0 means no refresh is being timed, and
     * every report path checks this before sending.
     */
    private var startTime: Long = 0L
    private val fragment: MainFeedFragment = fm
    private var fromSource: String = ""
    /**
     * Property initializers run in order, so fragment is set before these lines use it. The search
     * model is shared at activity scope, while the other two belong to this fragment.
     * requireActivity throws if the component is built before the fragment is attached.
     */
    private val searchViewModel: SearchViewModel = ViewModelProvider(fragment.requireActivity()).get(SearchViewModel::class.java)
    private val feedViewModel: FeedResultViewModel = ViewModelProvider(fragment).get(FeedResultViewModel::class.java)
    private val baseViewModel: BaseViewModel = ViewModelProvider(fragment).get(BaseViewModel::class.java)

    init {
        initialize()
    }

    private fun initialize() {
        // The source comes from the from argument and falls back to search_from when that is
        // missing or empty; if both are absent it ends up as an empty string.
        fromSource = fragment.arguments?.getString("from") ?: ""
        if (fromSource.length == 0) {
            fromSource = fragment.arguments?.getString("search_from") ?: ""
        }
        fragment.lifecycleScope.launchWhenCreated {
            // Reports the refresh duration when a refresh ends without any items
            baseViewModel.engineState.observe(fragment.viewLifecycleOwner, Observer<JigsawEngineState> { state ->
                if (state.status.isCompleted && startTime > 0L && state.items.size == 0) {
                    // With an empty completed state, a failed status reports error and a
                    // successful one reports empty; both send position 0 and no stage timings.
                    if (!state.status.isSuccess) {
                        // If startTime was 5000 and this runs at 5420 ms of elapsed realtime, the
                        // duration sent is 420 ms.
                        val duration = SystemClock.elapsedRealtime() - startTime
                        sendSearchRefreshDurationEvent(fromSource, "0", getEventSource(), "error", duration)
                        startTime = 0L
                    } else if (state.items.size == 0) {
                        val duration = SystemClock.elapsedRealtime() - startTime
                        sendSearchRefreshDurationEvent(fromSource, "0", getEventSource(), "empty", duration)
                        startTime = 0L
                    }
                }
            })
        }
        // A request error can arrive without an empty engine state, so this listener reports it
        // too; the startTime guard stops it from reporting a refresh that another path already
        // closed.
        getFeedEventManager().registerActionListener(FeedRequestErrorAction::class.java, object : ActionListener<FeedRequestErrorAction> {
            override fun onAction(action: FeedRequestErrorAction) {
                if (startTime <= 0L) {
                    return
                }
                val duration = SystemClock.elapsedRealtime() - startTime
                sendSearchRefreshDurationEvent(fromSource, "0", getEventSource(), "error", duration)
                startTime = 0L
            }
        })
    }

    abstract fun getEventSource(): String

    override fun onFeedHolderAction(action: FeedHolderAction) {
        super.onFeedHolderAction(action)
        val viewHolder = action.viewHolder
        val position = action.position
        // Reports the refresh duration once the matching item is about to be drawn
        viewHolder.itemView.doOnPreDraw {
            val info = feedViewModel.refreshDurationInfo
            // doOnPreDraw fires once, on the next pre-draw of this holder's view. Since position
            // is an adapter index and info.position a string, index 3 matches only "3". The load
            // footer is excluded, so drawing the footer never ends the timing.
            if (info != null && startTime > 0L && position.toString() == info.position && viewHolder !is LoadFooterViewHolder) {
                val elapsedRealtime = SystemClock.elapsedRealtime() - startTime
                // Every field here comes from refreshDurationInfo, including from and source,
                // rather than from fromSource and getEventSource.
                sendSearchRefreshDurationEvent(info.from, info.position, info.source, info.status, elapsedRealtime, info.extra, info.stageDuration1, info.stageDuration2, info.stageDuration3, info.stageDuration4, info.stageDuration5, info.stageDuration6, info.stageDuration7)
                startTime = 0L
            }
        }
    }

    override fun onFeedStateAction(action: FeedStateAction) {
        super.onFeedStateAction(action)
        // Each state action restarts the clock, so a new refresh that starts before the previous
        // one reported replaces its start time.
        startTime = SystemClock.elapsedRealtime()
    }

    override fun onFeedBindAction(action: FeedBindAction) {
        super.onFeedBindAction(action)
        // Each registration maps a card model class to its binder; the topic, person, correction
        // and film binders share the activity-scoped search model.
        fragment.adapter.register(TopicCardModel::class.java, BuzzGeneralSearchTopicCardBinder(fragment.eventParamHelper, searchViewModel))
        fragment.adapter.register(PersonCardModel::class.java, BuzzGeneralSearchPersonCardBinder(fragment.eventParamHelper, searchViewModel))
        fragment.adapter.register(SearchCorrectCardModel::class.java, BuzzSearchCorrectCardBinder(searchViewModel))
        val name = BuzzAladdinStarCardBinder::class.java.name
        // The star binder gets a child helper built from the fragment's helper and the binder's
        // class name.
        fragment.adapter.register(AladdinStarCardModel::class.java, BuzzAladdinStarCardBinder(EventParamHelper(fragment.eventParamHelper, name)))
        val name2 = BuzzAladdinFilmCardBinder::class.java.name
        val eventParamHelper = EventParamHelper(fragment.eventParamHelper, name2)
        // The film binder's helper gets an extra category_name entry, and unlike the other binders
        // it is attached to the fragment's lifecycle before registration.
        eventParamHelper.put("category_name", "4951")
        val buzzAladdinFilmCardBinder: JigsawItemViewBinder<AladdinCardData> = BuzzAladdinFilmCardBinder(eventParamHelper, searchViewModel)
        buzzAladdinFilmCardBinder.attachLifecycleOwner(fragment)
        fragment.adapter.register(AladdinCardData::class.java, buzzAladdinFilmCardBinder)
    }

    private fun sendSearchRefreshDurationEvent(
        from: String,
        position: String,
        source: String,
        status: String,
        duration: Long,
        extra: String = "",
        stageDuration1: Long = 0L,
        stageDuration2: Long = 0L,
        stageDuration3: Long = 0L,
        stageDuration4: Long = 0L,
        stageDuration5: Long = 0L,
        stageDuration6: Long = 0L,
        stageDuration7: Long = 0L
    ) {
        // The event constructor takes extra before duration, which differs from this method's
        // parameter order; the error and empty paths rely on the defaults of an empty extra and
        // zero for all seven stages.
        BuzzEventBus.send(SearchRefreshDurationEvent(from, position, source, status, extra, duration, stageDuration1, stageDuration2, stageDuration3, stageDuration4, stageDuration5, stageDuration6, stageDuration7))
    }
}
