/*
 * Keeps upload cards for posts being sent in step with one feed fragment's card list. Cards arrive
 * two ways: PostInfoEvent items come in on the main thread and go straight to the feed controller,
 * while the repository's upload card list is merged with the feed's card list in a
 * MediatorLiveData and diffed against the upload cards the adapter already holds. Repository lists
 * that arrive before the feed has a card list are held in pendingEntities and pushed on the first
 * non-null card list. Once either observer fires, autoSyncEnabled turns false and no further lists
 * are cached. An engine interceptor installed in onFeedCreate keeps shown upload cards in every
 * new engine result.
 */
package com.bytedance.i18n.ugc.feed.impl.uploadcard.component

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.bytedance.i18n.SimplePublishEntity
import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedCreateEvent
import com.bytedance.i18n.ugc.feed.impl.uploadcard.UploadCardRepository
import com.bytedance.i18n.ugc.feed.impl.uploadcard.UploadCategoryResolver
import com.bytedance.i18n.ugc.feed.impl.uploadcard.support.UploadCardEngineResultInterceptor
import com.bytedance.i18n.ugc.feed.impl.uploadcard.card.BuzzUploadCardBinder
import com.bytedance.i18n.ugc.feed.impl.uploadcard.card.BuzzUploadCardModel
import com.ss.android.buzz.eventbus.PostInfoEvent
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.util.TopicUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UgcUploadFeedComponent(fragment: FeedFragment) : FragmentComponent(fragment) {

    /**
     * cardHelper performs the adapter insertions and removals that applyCardDiff chooses.
     */
    private val cardHelper = UploadCardComponent(fragment)
    private var feedAdapter: FeedExtendAdapter? = null
    /**
     * Holds a repository list captured before the feed's first card list. EngineResultObserver
     * consumes it and then clears it.
     */
    private var pendingEntities: List<SimplePublishEntity>? = null
    /**
     * Holds whichever list either source pushed last, and its observer drives syncCards.
     */
    private val uploadCardsLiveData: MediatorLiveData<List<SimplePublishEntity>> = MediatorLiveData()
    /**
     * Stays true only until either observer fires. While it is true, the repository observer added
     * in onFeedCreate caches non-empty lists.
     */
    private var autoSyncEnabled: Boolean = true

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // This pairs with unregister in onDestroy, so onInsertCardsEvent only receives events
        // between the two calls.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        EventBus.getDefault().unregister(this)
    }

    /** The cards of sent posts go to the top of the feed of the category that they carry. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertCardsEvent(event: PostInfoEvent) {
        // An item qualifies when this feed's category is among its types. If no item qualifies,
        // insertCards is not called.
        event.items.filter { fragment.feedViewModel.feedParams.category in it.types }.map { it.cardModel }
            .takeIf { it.isNotEmpty() }?.let { fragment.feedController.insertCards(it) }
    }

    /**
     * feedAdapter stays null when the fragment has no adapter, and then syncCards and the
     * interceptor do nothing.
     */
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // Bind item view binder to adapter
        feedAdapter = fragment.feedAdapter?.also { adapter ->
            @Suppress("UNCHECKED_CAST")
            val binder = BuzzUploadCardBinder(fragment) as JigsawItemViewBinder<BuzzUploadCardModel>
            binder.bindLifecycleOwner(fragment)
            adapter.register(BuzzUploadCardModel::class.java, binder)
        }

        bindObservers()
    }

    private fun bindObservers() {
        uploadCardsLiveData.apply {
            // Repository lists pass through only once the feed has a card list.
            addSource(UploadCardRepository.getUploadCards(), CardListObserver(this, this@UgcUploadFeedComponent))
            // Each non-null feed card list pushes any cached repository list.
            addSource(fragment.feedViewModel.cardList, EngineResultObserver(this, this@UgcUploadFeedComponent))
            observe(fragment, Observer { entities -> syncCards(entities) })
        }
    }

    override fun onFeedCreate(model: FeedCreateEvent) {
        super.onFeedCreate(model)

        // Keep the upload cards already shown in every new engine result
        fragment.feedViewModel.jigsawEngine.resultInterceptors.add(UploadCardEngineResultInterceptor { jigsawEngineResult ->
            feedAdapter?.items?.filterIsInstance<BuzzUploadCardModel>()?.takeIf { it.isNotEmpty() }?.let { uploadCards ->
                // Upload cards go right after the last cell of type 404
                val idx = jigsawEngineResult.cardModels.indexOfLast { it.cellType == 404L }
                // Example: 404 cells at indexes 2 and 5 give idx 5, so two upload cards go to 6
                // and 7. With no 404 cell, idx is -1 and they go to 0 and 1. Adding i keeps their
                // order.
                uploadCards.forEachIndexed { i, cardModel ->
                    jigsawEngineResult.insertCard(cardModel, idx + i + 1)
                }
            }
            // The result comes back unchanged when the adapter holds no upload cards.
            jigsawEngineResult
        })

        UploadCardRepository.getUploadCards().observe(fragment, Observer { cards ->
            if (autoSyncEnabled && !cards.isNullOrEmpty()) {
                // Null or empty lists never overwrite an earlier cached list.
                pendingEntities = cards
            }
        })
    }

    private class CardListObserver(
        private val liveData: MediatorLiveData<List<SimplePublishEntity>>,
        private val component: UgcUploadFeedComponent
    ) : Observer<List<SimplePublishEntity>> {
        override fun onChanged(cards: List<SimplePublishEntity>?) {
            // Check if feed engine is ready
            if (component.fragment.feedViewModel.cardList.value != null) {
                // Lists seen before the feed has a card list are dropped here and rely on the
                // cache filled in onFeedCreate.
                liveData.value = cards
                component.autoSyncEnabled = false
            }
        }
    }

    private class EngineResultObserver(
        private val liveData: MediatorLiveData<List<SimplePublishEntity>>,
        private val component: UgcUploadFeedComponent
    ) : Observer<CardDataList> {
        override fun onChanged(it: CardDataList?) {
            // A null card list neither pushes nor clears the cache.
            it ?: return

            // Handle cached upload cards
            component.pendingEntities?.let {
                liveData.value = it
            }

            // Clear cache and disable auto sync
            component.pendingEntities = null
            component.autoSyncEnabled = false
        }
    }

    private fun syncCards(cards: List<SimplePublishEntity>) {
        val adapter = feedAdapter ?: return
        // Without adapter items, sync is skipped and the shown cards stay as they are.
        val oldCards = adapter.items?.filterIsInstance<BuzzUploadCardModel>() ?: return
        val newCards = mutableListOf<BuzzUploadCardModel>()
        
        cards.forEach { card ->
            val category = UploadCategoryResolver.resolve(card.sendChannel)
            // An entity is kept only when its send channel resolves to this feed's category and
            // isValidCard accepts it. For category "392", a card is rejected when there is no
            // topic_id argument. Otherwise it is kept if the current topic id equals that argument
            // as text, or if the card's topicIds contains that text. Every other category keeps
            // all cards.
            if (category == fragment.feedViewModel.feedParams.category && isValidCard(category, card)) {
                newCards.add(cardToCardModel(card))
            }
        }
        
        // If no card matches this feed, cards already shown are removed.
        if (newCards.isNotEmpty() || oldCards.isNotEmpty()) {
            applyCardDiff(oldCards, newCards)
        }
    }

    // Topic pages only keep cards that match their topic_id argument
    private fun isValidCard(category: String?, card: SimplePublishEntity) = when (category) {
        "392" -> fragment.arguments?.get("topic_id")?.let { topicId ->
            TopicUtils.getCurrentTopicId().toString() == topicId.toString()
                    || card.topicIds?.contains(topicId.toString(), false) == true
        } ?: false
        else -> true
    }

    private fun cardToCardModel(card: SimplePublishEntity) = BuzzUploadCardModel(
        card.entityId,
        card.coverPath,
        card.eventExtras,
        card.sendChannel?.channelName
    )

    /**
     * Keeps only cards whose cardId appears exactly once across both lists. Example: old ids [a,
     * b] and new ids [b, c] give [a, c], so b is left untouched. An id repeated within one list is
     * dropped as well.
     */
    private fun mergeUniqueCards(
        oldCards: List<BuzzUploadCardModel>,
        newCards: List<BuzzUploadCardModel>
    ) = (oldCards + newCards).groupBy { it.cardId }
        .filterValues { it.size == 1 }
        .flatMap { it.value }

    private fun applyCardDiff(
        oldCards: List<BuzzUploadCardModel>,
        newCards: List<BuzzUploadCardModel>
    ) {
        val uniqueCards = mergeUniqueCards(oldCards, newCards)

        // Insert new cards
        uniqueCards.filter { it !in oldCards }.let { addedCards ->
            if (addedCards.isNotEmpty()) {
                // Unique cards not found in oldCards, such as c in the example, are inserted.
                // Nothing is inserted if feedAdapter is null.
                feedAdapter?.let { cardHelper.insertCardsIntoFeed(addedCards.toMutableList(), it) }
            }
        }

        // Remove obsolete cards
        uniqueCards.filter { it !in newCards }.let { removedCards ->
            if (removedCards.isNotEmpty()) {
                // Unique cards not found in newCards, such as a in the example, are removed.
                cardHelper.removeCards(removedCards)
            }
        }
    }
}
