/*
 * Manages upload cards in a feed fragment. It inserts new card models into the feed, subscribes
 * each one to its task-status LiveData, and removes the cards later. Status updates flow from the
 * repository LiveData through CardLiveDataObserver into onUploadStateChanged. That method may show
 * a toast and, for mixed uploads, load the published article under a timeout before removing the
 * card and posting the loaded event. cardLiveDataMap links insertion and removal, so removeCards
 * can detach observers from exactly the cards it drops.
 */
package com.bytedance.i18n.ugc.feed.impl.uploadcard.component

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bytedance.i18n.android.feed.FeedAdapter
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.feed.impl.uploadcard.UploadCardRepository
import com.bytedance.i18n.ugc.feed.impl.uploadcard.UploadCategoryResolver
import com.bytedance.i18n.ugc.feed.impl.uploadcard.card.BuzzUploadCardModel
import com.bytedance.i18n.ugc.feed.service.ErrorTaskState
import com.bytedance.i18n.ugc.feed.service.ImageUploadTask
import com.bytedance.i18n.ugc.feed.service.MixedUploadTask
import com.bytedance.i18n.ugc.feed.service.UploadTask
import com.bytedance.i18n.ugc.feed.service.VideoUploadTask
import com.bytedance.i18n.ugc.feed.service.VoteUploadTask
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.upload.UploadChannelMapper
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.buzz.eventbus.PostInfoEvent
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.findVisibleJigsawItemModelList
import com.ss.android.uilib.toast.ToastUtils
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R

class UploadCardComponent(
    val fragment: FeedFragment
) {
    /**
     * Holds the status LiveData observed for each inserted card. Entries are added only when
     * progress is enabled and a status exists, and removeCards deletes them.
     */
    val cardLiveDataMap =
        ConcurrentHashMap<BuzzUploadCardModel, LiveData<Pair<UploadTask, Int>>>()

    fun removeCards(
        cardList: List<BuzzUploadCardModel>,
        needDelay: Boolean = true,
    ) {
        // Runs in the fragment's scope on the main thread. With needDelay set, the cards stay
        // visible for five seconds before they are removed.
        fragment.launch(ThreadPools.mainDispatcher()) {
            if (needDelay) delay(5000L)

            cardList.forEach {
                // Observers are detached before the feed items go away, so a removed card gets no
                // more status callbacks.
                cardLiveDataMap[it]?.removeObservers(fragment)
                cardLiveDataMap.remove(it)
            }

            fragment.feedController.removeItems(cardList)
        }
    }

    fun insertCardsIntoFeed(cardList: List<BuzzUploadCardModel>, adapter: FeedAdapter) {
        // Subtracting the upload cards already in the adapter relies on model equality. A repeated
        // call with the same cards therefore inserts nothing and returns early.
        val addList = adapter.items().filterIsInstance<BuzzUploadCardModel>().let {
            (cardList - it)
        }

        if (addList.isEmpty()) return

        // New cards go right after the last existing upload card (cell type 404)
        val insertPosition: Int = fragment.feedAdapter().items().indexOfLast {
            // indexOfLast gives -1 when no such cell exists, so new cards go to position 0. With
            // upload cells at indices 0 and 1, they go to 2.
            it is JigsawCellModel && it.cellType == 404L
        } + 1

        fragment.feedController.insertItems(addList, insertPosition, 0)

        if (UgcSettings.isUploadProgressEnabled()) {
            fragment.launch(ThreadPools.mainDispatcher()) {
                addList.forEach {
                    // A card whose id has no status LiveData is skipped, stays out of
                    // cardLiveDataMap and is never observed.
                    val liveData = UploadCardRepository.getTaskStatus(it.cardId) ?: return@forEach
                    cardLiveDataMap[it] = liveData
                    liveData.observe(fragment, CardLiveDataObserver(it))
                }
            }
        }
    }

    suspend fun onUploadStateChanged(model: BuzzUploadCardModel, task: UploadTask) {
        // A toast appears only while the feed is shown but the card is scrolled out of view, so
        // the user still learns the state.
        if (fragment.isFeedVisible() &&
            !(fragment.feedRecyclerView?.findVisibleJigsawItemModelList() ?: emptyList()).contains(model)
        ) {
            if (UgcSettings.isUploadProgressEnabled()) {
                when (task) {
                    is ImageUploadTask, is VoteUploadTask, is ErrorTaskState, is VideoUploadTask -> {
                        ToastUtils.showMessage(fragment.getString(R.string.btx), Toast.LENGTH_LONG)
                    }
                    is MixedUploadTask -> {
                        ToastUtils.showMessage(fragment.getString(R.string.bt1), Toast.LENGTH_SHORT)
                    }
                }
            }
        }
        // A mixed upload without both ids cannot load its article, so the card is simply removed
        // after the default five-second delay.
        if (task is MixedUploadTask) {
            val groupId = task.groupId
            val itemId = task.itemId
            if (groupId != null && itemId != null) {
                val filePath = task.filePaths
                insertCardWithTimeout(model, groupId, itemId, filePath)
            } else {
                removeCards(listOf(model))
            }
        }
    }

    suspend fun insertCardWithTimeout(
        model: BuzzUploadCardModel,
        groupId: Long,
        itemId: Long,
        filePaths: List<String>,
        timeOutMillis: Long = 5000L
    ) {
        // Joining the fragment's context ties the load to the fragment's job, while the network
        // work runs on the background dispatcher.
        withContext(fragment.coroutineContext + ThreadPools.backgroundDispatcher()) {
            var insertCardsEvent: PostInfoEvent? = null
            var deferred: Deferred<PostInfoEvent?>? = null
            val startTime = System.currentTimeMillis()
            try {
                withTimeout(timeOutMillis) {
                    deferred = UploadCategoryResolver.loadArticleAsync(
                        groupId,
                        itemId,
                        filePaths,
                        UploadChannelMapper.fromValue(model.localUri)
                    )
                    insertCardsEvent = deferred?.await()
                }
            } catch (e: Exception) {
                // Any failure, including the timeout itself, cancels the pending load so it does
                // not keep running unobserved.
                deferred?.cancel()
                if (AppContextHolder.get().isDebugMode() || AppContextHolder.get().isLocalTest()) {
                    UgcDependencies.get().logger.log("BuzzUploadCard", "cancel load article")
                }
            } finally {
                // Only finish the card when the load ended before the timeout
                val timeElapsed = System.currentTimeMillis() - startTime
                if (timeElapsed < timeOutMillis) {
                    // Keeps the card on screen about two seconds in total. A 500 ms load waits
                    // another 1500 ms. A 3000 ms load gives a negative delay, which returns at
                    // once.
                    delay(2000L - timeElapsed)
                    removeCards(listOf(model), false)
                    insertCardsEvent?.let { EventBus.getDefault().post(it) }
                }
            }
        }
    }

    /**
     * LiveData calls onChanged on the main thread, and onUploadStateChanged suspends, so each
     * change is handed to a new coroutine in the fragment's scope.
     */
    private inner class CardLiveDataObserver(private val model: BuzzUploadCardModel):
        Observer<Pair<UploadTask, Int>> {
        override fun onChanged(value: Pair<UploadTask, Int>) {
            handleCardChange(value)
        }

        private fun handleCardChange(pair: Pair<UploadTask, Int>) {
            fragment.launch {
                onUploadStateChanged(model, pair.first)
            }
        }
    }
}
