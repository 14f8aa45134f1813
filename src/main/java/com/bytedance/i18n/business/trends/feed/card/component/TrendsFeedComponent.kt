/*
 * Sets up the trends feed in a MainFeedFragment when a bind action arrives. It builds shared event
 * params, gets a TrendsTopViewModel scoped to the fragment, and registers binders for top cards
 * and PK cards. Hot words emitted by the view model are pushed into the first top card in the
 * adapter. Refresh state actions reset paging and refresh the view model, and the refresh listener
 * forwards whether a refresh was a pull-down. When a topic was opened, an engine-state observer
 * scrolls once to the matching PK card after loading finishes.
 */
package com.bytedance.i18n.business.trends.feed.card.component

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bytedance.i18n.android.jigsaw.engine.JigsawEngineState
import com.bytedance.i18n.business.service.feed.lifecycle.FeedBindAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedStateAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.trends.feed.card.PKCard
import com.bytedance.i18n.business.trends.feed.card.TrendsTopCard
import com.bytedance.i18n.business.trends.feed.card.binder.PKCardBinder
import com.bytedance.i18n.business.trends.feed.card.binder.topcard.TrendsTopCardBinder
import com.bytedance.i18n.business.trends.feed.card.repository.TrendsRepository
import com.bytedance.i18n.business.trends.feed.card.repository.TrendsTopViewModel
import com.bytedance.i18n.business.trends.feed.card.repository.TrendsTopicHolder
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.util.PageHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.OnRefreshListener

class TrendsFeedComponent(val fragment: MainFeedFragment, feedEventManager: FeedEventManager) : FragmentComponent(feedEventManager) {
    /**
     * Cleared on the first finished engine state, so the scroll to the topic card is tried at most
     * once per component.
     */
    private var needsScroll: Boolean = true
    private var scrollTargetPosition: Int = -1

    /**
     * Kept so that onStateAction can refresh it; it stays null until the first bind action.
     */
    private var topCardViewModel: TrendsTopViewModel? = null

    override fun onBindAction(action: FeedBindAction) {
        super.onBindAction(action)
        val params = EventParamHelper(fragment.eventParamHelper, "TrendsTopCardBinder")
        params.putString("topic_click_position", "recommend_card_top")
        // A missing arguments bundle or topic_id yields 0.
        params.putLong("topic_id", fragment.arguments?.getLong("topic_id") ?: 0L)
        // ViewModelProvider returns the view model already held for this fragment if there is one,
        // so the factory only runs when none exists yet.
        val topCardViewModel = ViewModelProvider(
            fragment,
            TrendsViewModelFactory()
        ).get(TrendsTopViewModel::class.java)
        this.topCardViewModel = topCardViewModel
        fragment.addOnRefreshListener(RefreshStateListener(topCardViewModel))
        val topicId = ViewModelProvider(fragment.x()).get(TrendsTopicHolder::class.java).topicId
        // Scroll once to the PK card whose module id matches the opened topic
        if (topicId != 0L && fragment.category.startsWith("392")) {
            fragment.engine.engineState.observe(fragment, ScrollToTopCardObserver(topicId, this))
        }

        // Push new hot words into the first top card and refresh its item
        topCardViewModel.hotWords.observe(fragment,
            object : Observer<List<BuzzHotWordsData>> {
                override fun onChanged(t: List<BuzzHotWordsData>?) {
                    // Null or empty emissions leave the current card unchanged.
                    if (t.isNullOrEmpty()) return
                    val topCards = fragment.adapter.items.filterIsInstance<TrendsTopCard>()
                    val topCard = topCards.firstOrNull()
                    if (topCard != null) {
                        fragment.recyclerView?.let {
                            androidx.transition.TransitionManager.beginDelayedTransition(it)
                        }
                        topCard.updateHotWords(t)
                        // Only that card's position is rebound; for example, a top card at index 2
                        // triggers notifyItemChanged(2).
                        fragment.adapter.notifyItemChanged(fragment.adapter.items.indexOf(topCard))
                    }
                }
            })

        fragment.adapter.registerBinder(TrendsTopCard::class.java, TrendsTopCardBinder(topCardViewModel, params).apply {
            setLifecycleOwner(fragment)
        })
        fragment.adapter.registerBinder(PKCard::class.java, PKCardBinder(params, fragment).apply {
            setLifecycleOwner(fragment)
        })
    }

    override fun onStateAction(action: FeedStateAction) {
        super.onStateAction(action)
        // Only refresh actions reset the page helper and call refresh on the view model.
        if (action.isRefresh) {
            PageHelper.of(fragment).reset()
            topCardViewModel?.refresh()
        }
    }

    private class RefreshStateListener(val viewModel: TrendsTopViewModel) : OnRefreshListener {
        override fun onRefresh(pullDownRefresh: Boolean) {
            viewModel.setPullDownRefresh(pullDownRefresh)
        }
    }

    private class TrendsViewModelFactory : ViewModelProvider.Factory {
        private val repository: TrendsRepository = TrendsRepository()
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // Returns a TrendsTopViewModel whatever class is requested, cast unchecked to T.
            return TrendsTopViewModel(repository) as T
        }
    }

    private class ScrollToTopCardObserver(private val moduleId: Long, private val component: TrendsFeedComponent) : Observer<JigsawEngineState> {
        override fun onChanged(t: JigsawEngineState) {
            // Ignores engine states until loading has finished, and ignores all states after the
            // first attempt.
            if (!t.loadState.isFinished || !component.needsScroll) return
            component.needsScroll = false
            // Finds the first PK card whose module id equals the topic id. For example, the models
            // [TrendsTopCard, PKCard(7), PKCard(9)] with topic 9 give 2. When nothing matches, the
            // result is -1 and no scroll happens.
            component.scrollTargetPosition = t.models.indexOfFirst {
                (it as? PKCard)?.moduleInfo?.moduleId == moduleId
            }
            if (component.scrollTargetPosition != -1) {
                component.fragment.recyclerView?.scrollToPosition(
                    component.scrollTargetPosition)
            }
        }
    }
}
