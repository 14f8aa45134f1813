/*
 * Adjusts each feed engine result for the immersive feed before returning it. On the first page,
 * while preloadPending is set, it puts batchVideo at the front and starts image preloading; with
 * no batch, it builds a preload list from the page's own cards instead. Clearing preloadPending
 * makes each insertion path run at most once per interceptor. It may also append an end-of-feed
 * card, numbers the video cards, and queues Lynx template preloading in the fragment's lifecycle
 * scope. Every ImagePreloadManager call uses the fragment's hashCode string as its key.
 */
package com.ss.android.buzz.immersive.interceptor

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.feed.settings.v2Reuse
import com.bytedance.i18n.android.jigsaw.engine.BaseEngineInterceptor
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.image_preload.ImagePreloadManager
import com.bytedance.i18n.image_preload.ImagePreloadStrategyHolder
import com.bytedance.i18n.lynx.service.preload.LynxPreloadService
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.card.lynx.model.BuzzLynxModel
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.immersive.card.BuzzNoMoreCardModel
import com.ss.android.buzz.immersive.component.ImmersiveComponentHelper
import kotlinx.coroutines.launch

class ImmersiveEngineResultInterceptorV2(
    private val fragment: FeedFragment,
    private val batchVideo: List<JigsawCellModel>,
    private val noMore: Boolean,
    private val channelId: String,
    private val enterFrom: String,
    private val pageName: String,
    private var preloadPending: Boolean
) : BaseEngineInterceptor() {
    override fun intercept(
        queryContext: ProviderRequestParam,
        key: EngineRequest,
        engineResult: CardDataList
    ): CardDataList {
        if (engineResult.extendStatus.isFirstPage && preloadPending) {
            if (batchVideo.isNotEmpty()) {
                // Index 0 places the batch ahead of the engine's cards, so the batch items come
                // first.
                engineResult.insertCards(batchVideo, 0)
                // Passes the first batch item's group id, or 0 when that id is null.
                ImagePreloadManager.preloadAfter(
                    batchVideo[0].getGroupId() ?: 0,
                    fragment.hashCode().toString(),
                    fragment.getPreloadScene()
                )
            } else {
                // The scene's strategy is set for the key before the list is replaced and the
                // group is preloaded under that same key.
                val tasks = ImmersiveComponentHelper.toImagePreloadModels(engineResult.cardModels)
                ImagePreloadManager.setStrategy(
                    fragment.hashCode().toString(),
                    ImagePreloadStrategyHolder.findStrategy(fragment.getPreloadScene())
                )
                ImagePreloadManager.replacePreloadList(
                    fragment.hashCode().toString(),
                    tasks
                )
                ImagePreloadManager.preloadGroup(fragment.hashCode().toString(), fragment.getPreloadScene())
            }
            preloadPending = false
        }

        // With v2Reuse on, a later page still receives the batch if the first-page branch never
        // ran. No image preload starts on this path.
        if (v2Reuse && !engineResult.extendStatus.isFirstPage && preloadPending) {
            if (batchVideo.isNotEmpty()) {
                engineResult.insertCards(batchVideo, 0)
            }
            preloadPending = false
        }

        // With v2Reuse off and no further pages, a BuzzNoMoreCardModel built from the constructor
        // values is appended as the last card.
        if (!v2Reuse && !engineResult.extendStatus.hasMore) {
            engineResult.cardModels.add(
                BuzzNoMoreCardModel(
                    noMore,
                    channelId,
                    enterFrom,
                    pageName
                )
            )
        }

        // Only video cards are counted, so for [video, lynx, video] the videos get positions 0 and
        // 1, not 0 and 2.
        engineResult.cardModels.filterIsInstance<BuzzVideoCardModel>().forEachIndexed { i, model ->
            model.position = i
        }

        // Runs on the ThreadPools context, so the result returns without waiting. It is skipped
        // when the activity is null or not an AppCompatActivity.
        fragment.lifecycleScope.launch(ThreadPools.coroutineContext()) {
            (fragment.activity as? AppCompatActivity)?.let { activity ->
                engineResult.cardModels.filterIsInstance<BuzzLynxModel>().forEach {
                    it.getLynxData()?.let {
                        // A null template URL or null raw data is passed as an empty string.
                        ClassRegistry.getService(LynxPreloadService::class.java, 642, 1).preload(
                            activity,
                            it.templateUrl ?: "",
                            it.rawData ?: "",
                            "",
                            "",
                            "preload_immersive"
                        )
                    }
                }
            }
        }
        return engineResult
    }

    override fun getName(): String {
        return "ImmersiveEngineResultInterceptorV2"
    }
}
