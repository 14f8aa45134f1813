/*
 * Shows a floating progress bar while a text repost is being published, and closes it once the
 * posted item can be fetched. A RepostParamsAction of type REPOST_WITH_TEXT makes the bar visible,
 * resets it to 0 and starts a ticking job that moves it toward 90. RepostActionHandler later
 * fetches the new post through fetchStreamModel, cancels that job through the shared progressJob
 * field, sets 100 and hides the bar. None of this happens until registerListeners has been called.
 */
package com.ss.android.buzz.immersive.repost

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder
import com.bytedance.i18n.android.feed.immersive.section.repost.view.ImmersiveVideoRepostFloatingProgressBar
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.JigsawItemTransformer
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.bytedance.i18n.ugc.event.UgcEvent
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.repost.RepostParamsAction
import com.ss.android.article.ugc.repost.UgcItemAction
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImmersiveRepostProgressController(val progressView: ImmersiveVideoRepostFloatingProgressBar, val lifecycleOwner: LifecycleOwner) {

    /**
     * Only REPOST_WITH_TEXT is handled; other UGC types leave the bar untouched.
     */
    private val repostActionListener = object : HeloActionConsumer<RepostParamsAction> () {
        override fun onAction(action: RepostParamsAction) {
            if (action.contentParam.ugcParams.ugcType == UgcType.REPOST_WITH_TEXT) {
                setProgressVisible(true)
                progressView.setProgress(0)
                action.metaParam.coverImage?.let {
                    progressView.setRepostProgressCover(it)
                }
                // Cancelling the previous job first keeps two ticking flows from writing progress
                // to the same bar when reposts come close together.
                progressJob?.cancel()
                startProgressAnimation()
            }
        }
    }

    /**
     * Receives this controller so it can cancel progressJob and finish the bar from outside.
     */
    private val repostListener = RepostActionHandler(this)

    private val ugcListener = UgcActionHandler()

    /**
     * Shared with RepostActionHandler, which cancels it before setting 100 so that a late tick
     * cannot lower the finished value.
     */
    var progressJob: Job? = null

    fun registerListeners() {
        // All three observers use the same lifecycleOwner.
        GlobalActions.observe(lifecycleOwner, RepostParamsAction::class.java, repostActionListener)
        GlobalActions.observe(lifecycleOwner, UgcItemAction::class.java, repostListener)
        GlobalActions.observe(lifecycleOwner, UgcEvent::class.java, ugcListener)
    }

    fun startProgressAnimation() {
        // Passing 9 makes the ticks run 0..9, so progress goes 0, 10, …, 90 over about 500 ms; the
        // last 10 is left for RepostActionHandler once the post is fetched.
        progressJob =
                launchProgress(
                    9,
                    {
                        progressView.setProgress(it * 10)
                    },
                    { }
                )
    }

    fun setProgressVisible(visible: Boolean) {
        // The change is posted to the main dispatcher because RepostActionHandler calls this from
        // an IO coroutine.
        CoroutineScope(ThreadPools.main())
                .launch {
                    progressView.visibility = if (visible) View.VISIBLE else View.GONE
                }
    }

    /**
     * Returns null when anything throws, when data or items is missing or empty, or when the
     * transformer gives no result. The one groupId is sent as both group_id and item_id.
     */
    suspend fun fetchStreamModel(groupId: Long): JigsawCellModel? {
        return withContext(ThreadPools.io()) {
            try {
                val requestBasePath = NetworkApiHolder.instance.buildUrl("/stream/get_one_post")
                val urlBuilder =
                    UrlBuilder(requestBasePath)
                urlBuilder.addParam("group_id", groupId)
                urlBuilder.addParam("item_id", groupId)
                urlBuilder.addParam("mode", "video_immersive")
                val request = urlBuilder.build()
                val response = FrameApiClient.getAsString(request)
                val type = object : TypeToken<JigsawStreamModel<JsonObject>>() {}.type
                val baseModel = GsonProvider.getGson().fromJson<JigsawStreamModel<JsonObject>>(response, type)
                val holder = baseModel?.data
                // Only the first item of the response is used.
                val jsonItem = CollectionUtils.getOrNull(holder?.items, 0)
                if (jsonItem != null) {
                    val list = JigsawItemTransformer.instance.transform(jsonItem, null, "from FeedUtilsUgcExtension")
                    return@withContext list?.firstOrNull()
                }
                null
            } catch (e: Exception) {
                null
            }
        }
    }

    // Emits 0..total, one value every 50 ms.
    private fun launchProgress(
        total: Int,
        onTick: (progress: Int) -> Unit,
        onFinish: () -> Unit,
        scope: CoroutineScope = CoroutineScope(ThreadPools.background())
    ): Job {
        return flow {
            val start = 0
            val end = total
            val incre = 1
            var index = start
            // With incre 1, nothing is emitted when total is negative. With total 9, the loop
            // emits 0 through 9 and breaks after the delay that follows 9.
            if ((incre > 0 && start <= end) || (incre < 0 && end <= start)) {
                do {
                    emit(index)
                    kotlinx.coroutines.delay(50)
                    if (index == end) break
                    index += incre
                } while (true)
            }
        }
            .flowOn(ThreadPools.main())
            .onCompletion {
                // onCompletion also runs when the job is cancelled, so onFinish is called on both
                // early cancellation and normal completion.
                onFinish()
            }
            .onEach { progress ->
                onTick(progress)
            }
            .flowOn(ThreadPools.main())
            .launchIn(scope)
    }
}
