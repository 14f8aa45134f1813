/*
 * Declares the entry points of the video trim feature: an awaitable trim that yields a strategy
 * result wrapping the trim points, a launch variant that forwards a pass-through bundle and the
 * next strategy's class name, and factories for a view and a trim dialog. The nested stub fills
 * every method with an empty or instantly completed answer.
 */
package com.bytedance.i18n.ugc.videotrim.service

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.DialogFragment
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

interface VideoTrimService {

    fun trimAsync(activity: FragmentActivity, params: VideoTrimParams, eventHelper: EventParamHelper): Deferred<NextStrategyResult<VideoTrimResult>?>

    fun launchTrim(activity: FragmentActivity, params: VideoTrimParams, eventHelper: EventParamHelper, passThroughBundle: Bundle, nextStrategyClassName: String)

    fun createView(context: Context): View

    fun createTrimDialog(onTrimClicked: () -> Unit): DialogFragment

    // No-op implementation
    class StubVideoTrimService : VideoTrimService {

        override fun trimAsync(activity: FragmentActivity, params: VideoTrimParams, eventHelper: EventParamHelper): Deferred<NextStrategyResult<VideoTrimResult>?> {
            // The Deferred is already complete, so any caller awaiting it resumes at once and
            // receives a NextStrategyResult built from 0 and a null result.
            return CompletableDeferred(NextStrategyResult<VideoTrimResult>(0, null))

        }

        /**
         * The empty body means no trim screen opens and nothing is reported back to the caller.
         */
        override fun launchTrim(activity: FragmentActivity, params: VideoTrimParams, eventHelper: EventParamHelper, passThroughBundle: Bundle, nextStrategyClassName: String) {

        }

        override fun createView(context: Context): View {
            return View(context)
        }

        /**
         * The bare dialog never calls onTrimClicked, so callers relying on that callback get no
         * signal.
         */
        override fun createTrimDialog(onTrimClicked: () -> Unit): DialogFragment {
            return DialogFragment()
        }
    }
}
