/*
 * Base fragment whose root view opens a user search screen and writes the picked users into the
 * shared title state as mentions. A click passes through a debounced listener to
 * selectMentionUser, which routes to the search screen and waits for its result in a coroutine.
 * insertMention is then called once for each returned BuzzUser. insertMention reports an analytics
 * event and appends the mention to TitleViewModel's live data. Both view models come from the host
 * activity in onActivityCreated, so they must be set before any mention is inserted; subclasses
 * supply the view.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.mention.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals
import com.bytedance.i18n.ugc.postedit.postedit.section.title.content.viewmodel.TitleViewModel
import com.bytedance.i18n.ugc.postedit.postedit.viewmodel.UgcPostEditParamsViewModel
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.bytedance.router.SmartRouter
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.article.ugc.debug.DebugTraceRecorder
import com.ss.android.article.ugc.debug.MentionSelectProcess
import com.ss.android.article.ugc.debug.UGCProcessStage
import com.ss.android.article.ugc.debug.UGCStageStatus
import com.ss.android.article.ugc.event.EventReporter
import com.ss.android.article.ugc.event.UgcMentionEvent
import com.ss.android.buzz.BuzzUser
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.result.startActivityAsync
import kotlinx.coroutines.launch

abstract class BaseUgcPostEditMentionFragment : AbsUgcFragment() {
    /**
     * Both lateinit view models are assigned in onActivityCreated; reading either before that
     * throws.
     */
    lateinit var paramsViewModel: UgcPostEditParamsViewModel
    lateinit var titleViewModel: TitleViewModel

    /**
     * Clicks closer together than clickInterval are dropped, and only a click with a non-null view
     * opens the picker.
     */
    class MentionClickListener(
        val interval: Long,
        clickInterval: Long,
        val fragment: BaseUgcPostEditMentionFragment
    ) : DebouncedClickListener(clickInterval) {

        override fun onDebouncedClick(view: View?) {
            if (view != null) {
                fragment.selectMentionUser()
            }
        }
    }

    private fun selectMentionUser() {
        // Record the start of the mention picker flow for debug tracing.
        if (AppGlobals.isDebug && DebugTraceRecorder.isEnabled()) {
            val debugTraceEvent = DebugTraceRecorder.DebugTraceEvent()
            debugTraceEvent.setCallback(MentionSelectProcess)
            debugTraceEvent.setStage(UGCProcessStage.Start)
            DebugTraceRecorder.record(debugTraceEvent)
        }
        // These route params mark the search screen as opened from the post scene.
        val route = SmartRouter.buildRoute(activity, "//buzz/search")
            .withParam("from", "post")
            .withParam("style", 2)
            .withParam("scene", "ugc_post")
        // A child helper is derived from this fragment's event params and tagged with its class
        // name, then serialized into the route's extra bundle.
        val searchParamHelper = EventParamHelper(eventParamHelper, this@BaseUgcPostEditMentionFragment::class.java.name)
        searchParamHelper.put("search_enter_from", "ugc_post")
        val intent = route.withParam("arouter_extra_bundle_9527", searchParamHelper.toBundle(null)).buildIntent()
        launch {
            // await suspends the coroutine until the search activity returns its result.
            val result = startActivityAsync(intent).await()
            // A result counts as a success only with RESULT_OK and non-null data. A cancel or any
            // other code goes to the else branch, which records Fail with the code as its message.
            if (Activity.RESULT_OK == result.resultCode && result.data != null) {
                // Entries that are not BuzzUser are skipped. Each user is inserted separately, in
                // array order, so picking three users sends three events and adds three mentions;
                // a null name becomes "".
                result.data?.getParcelableArrayExtra("selected_users")?.forEach { parcelable ->
                    if (parcelable is BuzzUser) {
                        insertMention(parcelable.userId, parcelable.name.orEmpty(), true)
                    }
                }
                if (AppGlobals.isDebug && DebugTraceRecorder.isEnabled()) {
                    val debugTraceEvent = DebugTraceRecorder.DebugTraceEvent()
                    debugTraceEvent.setCallback(MentionSelectProcess)
                    debugTraceEvent.setStage(UGCProcessStage.End)
                    debugTraceEvent.setStatus(UGCStageStatus.Success)
                    DebugTraceRecorder.record(debugTraceEvent)
                }
            } else {
                if (AppGlobals.isDebug && DebugTraceRecorder.isEnabled()) {
                    val debugTraceEvent = DebugTraceRecorder.DebugTraceEvent()
                    debugTraceEvent.setCallback(MentionSelectProcess)
                    debugTraceEvent.setStage(UGCProcessStage.End)
                    debugTraceEvent.setStatus(UGCStageStatus.Fail)
                    debugTraceEvent.setMessage(result.resultCode.toString())
                    DebugTraceRecorder.record(debugTraceEvent)
                }
            }
        }
    }

    /**
     * The event is sent only when pass-through trace params exist; otherwise nothing is reported.
     * A null traceId becomes "unknown", and the click type is "mention" for picker inserts and
     * "text_at" for all other inserts.
     */
    private fun reportMentionEvent(fromMentionPicker: Boolean) {
        val traceParams = PassThroughHelper.get(this, TraceKeys.traceParamsKey())
        if (traceParams != null) {
            val ugcType = traceParams.ugcType
            val traceId = traceParams.traceId
            val clickType = if (fromMentionPicker) "mention" else "text_at"
            val event = UgcMentionEvent(
                traceId ?: "unknown",
                ugcType.publishType,
                clickType,
                eventParamHelper.getValue("repost_level"),
                eventParamHelper.getValue("root_article_class"),
                eventParamHelper.getValue("root_gid")
            )
            EventReporter.send(event, requireContext())
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider is scoped to the activity, so these instances are shared with other
        // fragments of the same activity. activity!! throws if the fragment is detached.
        ViewModelProviders.of(activity!!).let {
            paramsViewModel = it.get(UgcPostEditParamsViewModel::class.java)
            titleViewModel = it.get(TitleViewModel::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same default interval fills both constructor arguments.
        val interval = DebouncedClickListener.DEFAULT_INTERVAL
        view.setOnClickListener(MentionClickListener(interval, interval, this))
    }

    /**
     * When no title has been set yet, an initial title is built from the activity and the params.
     * A detached fragment or null params throw RuntimeException. The edited state is written back
     * to the LiveData, whose setter must run on the main thread, so observers see the new mention.
     */
    fun insertMention(userId: Long, userName: String, fromMentionPicker: Boolean) {
        reportMentionEvent(fromMentionPicker)
        val titleState = titleViewModel.titleLiveData.value ?: TitleViewModel.createInitialTitle(
            activity ?: throw RuntimeException(),
            paramsViewModel.params ?: throw RuntimeException()
        )
        titleState.addMention(userName, userId, fromMentionPicker)
        titleViewModel.titleLiveData.value = titleState
    }
}
