/*
 * Base fragment for the topic section of the post editor. In onCreate it takes the activity-scoped
 * params and title view models. In onViewCreated it first reads the challenge music and effect ids
 * from the edit params, then installs a debounced click handler, so those ids are ready when a
 * click opens the topic search screen through the router. That screen's result is awaited in a
 * coroutine, and the first returned topic goes to the subclass through onTopicSelected. Topics
 * passed to onTriggerTopics are reported as search events and added to the shared title LiveData.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.topic.ui

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals
import com.bytedance.i18n.ugc.postedit.postedit.section.title.content.viewmodel.TitleViewModel
import com.bytedance.i18n.ugc.postedit.postedit.viewmodel.UgcPostEditParamsViewModel
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.bytedance.router.Router
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.IUgcMusicParams
import com.ss.android.article.ugc.bean.IUgcVEParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.article.ugc.debug.DebugTraceRecorder
import com.ss.android.article.ugc.debug.DefaultStageProbe
import com.ss.android.article.ugc.debug.UGCProcessStage
import com.ss.android.article.ugc.debug.UGCStageStatus
import com.ss.android.article.ugc.event.SearchTopicEvent
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.result.startActivityAsync
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * 说明: 话题
 */
abstract class BaseUgcPostEditTopicFragment : AbsUgcFragment() {

    companion object {}

    lateinit var paramsViewModel: UgcPostEditParamsViewModel
    lateinit var titleViewModel: TitleViewModel

    /**
     * 挑战活动相关（音乐id，视频特效id）
     */
    private var challengeSongId: Long? = null
    /**
     * Comma-joined ids of the VE effects, filled by loadChallengeParams. It stays null when there
     * are no effects or the params are not VE params.
     */
    private var effectIds: String? = null

    private var cachedViews: HashMap<Int, View?>? = null

    /**
     * Resolved on first use from the pass-through arguments. It throws IllegalArgumentException if
     * the trace params were not passed, so any event report or search launch fails in that case.
     */
    val traceParams: UgcTraceParams by lazy {
        PassThroughHelper.get(this, TraceKeys.traceParamsKey()) ?: throw IllegalArgumentException()
    }

    /**
     * Builds effectIds by folding the effect list: index 0 replaces the value, so repeated calls
     * start over. For ids 3 and 7 it gives "3" and then "3,7". A null first id becomes an empty
     * string, while later null ids are written as "null". The song id is read only when the params
     * are both VE and music params.
     */
    private fun loadChallengeParams() {
        (paramsViewModel.params as? IUgcVEParams)?.let { veParams ->
            veParams.veEffects.mapIndexed { index, veEffect ->
                effectIds = if (index == 0) {
                    veEffect.id ?: ""
                } else {
                    "${effectIds},${veEffect.id}"
                }
            }

            (paramsViewModel.params as? IUgcMusicParams)?.let {
                challengeSongId = it.music?.id
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both view models come from the activity store, so they are shared with the other
        // sections of the editor.
        ViewModelProviders.of(activity!!).run {
            paramsViewModel = get(UgcPostEditParamsViewModel::class.java)
            titleViewModel = get(TitleViewModel::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the click listener is set so the search extras carry the challenge ids.
        loadChallengeParams()
        view.setOnClickListener(TopicClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
    }

    inner class TopicClickListener(private val timeout: Long, private val fragment: BaseUgcPostEditTopicFragment) : DebouncedClickListener(timeout) {
        override fun onDebouncedClick(view: View?) {
            if (view != null) {
                // A null view is ignored, so a click only starts the search when a view is given.
                fragment.launchTopicSearch()
            }
        }
    }

    /**
     * Reports one search event per topic before any topic is added. savePost is 1 for topics whose
     * id is zero or negative, and 0 otherwise.
     */
    fun onTriggerTopics(topicList: List<BuzzTopic>, isFromSearchBar: Boolean) {
        for (topic in topicList) {
            AsyncEventReporter.report(SearchTopicEvent(
                    action = "search_topic",
                    postTab = traceParams.clickBy,
                    savePost = if (topic.id <= 0L) 1 else 0,
                    traceId = traceParams.traceId,
                    imprId = topic.imprId,
                    topicId = topic.id.toString()
            ))
        }
        for (topic in topicList) {
            onTriggerTopics(topic, isFromSearchBar)
        }
    }


    /**
     * When isFromOut is true, a success search event is reported before the topic is added.
     */
    private fun onTriggerTopics(data: BuzzTopic, isFromSearchBar: Boolean, isFromOut: Boolean = false) {
        if (isFromOut) {
            AsyncEventReporter.report(
                    SearchTopicEvent(
                            action = "search_topic",
                            position = "success",
                            postTab = traceParams.clickBy,
                            traceId = traceParams.traceId,
                            imprId = data.imprId,
                            topicId = data.id.toString()
                    )
            )
        }
        // Does nothing if the edit params are null. Otherwise it takes the current title, or
        // creates an initial one from the activity and params, then adds the topic. The result is
        // written back to the LiveData value so observers are notified even when the same object
        // was mutated. It throws RuntimeException if the fragment is detached and a new title is
        // needed.
        paramsViewModel.params?.run {
            titleViewModel.titleLiveData.value = (titleViewModel.titleLiveData.value
                    ?: TitleViewModel.createInitialTitle(activity ?: throw RuntimeException(), this)).apply {
                addTopic(data, isFromSearchBar)
            }
        }
    }

    /**
     * Called with the first topic picked on the search screen, or null if the result carried none.
     * fromSearchBar is always true from the search flow.
     */
    abstract fun onTopicSelected(topic: BuzzTopic?, fromSearchBar: Boolean)

    private fun launchTopicSearch() {
        val recorder = DebugTraceRecorder

        // Debug stage tracing runs only when both the app debug flag and the recorder are enabled.
        // The same check guards the end-of-search records.
        if (AppGlobals.debugEnabled && recorder.isEnabled()) {
            recorder.record(DebugTraceRecorder.DebugTraceEvent().apply {
                setStageProbe(DefaultStageProbe)
                setStage(UGCProcessStage.Start)
            })
        }

        val intent = Router.build(activity, "//buzz/search")
                .withParam("from", "post")
                .withParam("style", 1)
                .withParam("scene", "ugc_post")
                .withParam("arouter_extra_bundle_9527", EventParamHelper(eventParamHelper, javaClass.name).apply {
                    put("search_enter_from", "ugc_post")
                }.toBundle(null))
                .withExtras(Bundle().apply {
                    // A missing challenge song id is sent as 0.
                    putLong("ugc_challenge_song_id", challengeSongId ?: 0L)
                    putString("ugc_challenge_effect_ids", effectIds)
                    putString("trace_id", traceParams.traceId)
                })
                .buildIntent()
        // If the router builds no intent, nothing is launched and no event is reported.
        intent?.let { searchIntent ->
            launch {
                // The search screen is started with an empty selected_topics list.
                searchIntent.putParcelableArrayListExtra("selected_topics", arrayListOf())
                // Suspends until the search activity returns a result.
                val res = this@BaseUgcPostEditTopicFragment.startActivityAsync(searchIntent).await()
                // Only RESULT_OK with a data intent counts as a selection. Every other outcome is
                // reported as a cancel event.
                if (RESULT_OK == res.resultCode && res.data != null) {
                    val ret = res.data!!
                    val topics =
                            ret.getParcelableArrayExtra("selected_topics")?.map {
                                it as BuzzTopic
                            }
                    onTopicSelected(
                            topics?.firstOrNull(),
                            true
                    )
                    if (AppGlobals.debugEnabled && recorder.isEnabled()) {
                        recorder.record(DebugTraceRecorder.DebugTraceEvent().apply {
                            setStageProbe(DefaultStageProbe)
                            setStage(UGCProcessStage.End)
                            setStatus(UGCStageStatus.Success)
                        })
                    }
                } else {
                    if (AppGlobals.debugEnabled && recorder.isEnabled()) {
                        recorder.record(DebugTraceRecorder.DebugTraceEvent().apply {
                            setStageProbe(DefaultStageProbe)
                            setStage(UGCProcessStage.End)
                            setStatus(UGCStageStatus.Fail)
                        })
                    }

                    // The cancel event uses "cancel" for both the impression id and the topic id.
                    AsyncEventReporter.report(SearchTopicEvent(
                            action = "search_topic",
                            position = "cancel",
                            postTab = traceParams.clickBy,
                            traceId = traceParams.traceId,
                            imprId = "cancel",
                            topicId = "cancel"
                    ))
                }
            }
        }
    }


    override fun clearViewCache() {
        cachedViews?.clear()
    }

    /**
     * Looks the view up once and caches it. If the fragment has no view yet, it returns null
     * without caching. A null lookup result is stored, but it is treated as a miss and searched
     * again on every call.
     */
    override fun findCachedViewById(id: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        var view = cachedViews!![id]
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById(id)
            cachedViews!![id] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied so views of the destroyed hierarchy are not returned after the view is
        // recreated.
        clearViewCache()
    }

}
