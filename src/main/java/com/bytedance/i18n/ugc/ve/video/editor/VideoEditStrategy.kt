/*
 * Declares the video editing step: executeAsync takes VEVideoEditServiceInputParams plus a
 * pass-through Bundle and returns a Deferred NextStrategyResult that may hold a
 * VEVideoEditServiceResult. proceedToNext hands the same inputs on to a strategy named by its
 * class name. The nested NoOpVideoEditStrategy performs no edit.
 */
package com.bytedance.i18n.ugc.ve.video.editor

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * 视频编辑工具
 */
interface VideoEditStrategy {

    fun executeAsync(
        activity: FragmentActivity,
        params: VEVideoEditServiceInputParams,
        eventParamHelper: EventParamHelper,
        passThroughBundle: Bundle
    ): Deferred<NextStrategyResult<VEVideoEditServiceResult?>>

    fun proceedToNext(
        activity: FragmentActivity,
        params: VEVideoEditServiceInputParams,
        eventParamHelper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategyClassName: String
    )

    class NoOpVideoEditStrategy : VideoEditStrategy {

        override fun executeAsync(
            activity: FragmentActivity,
            params: VEVideoEditServiceInputParams,
            eventParamHelper: EventParamHelper,
            passThroughBundle: Bundle
        ): Deferred<NextStrategyResult<VEVideoEditServiceResult?>> {
            // Completed at once with 0 and a null result, so a caller that awaits it gets no
            // edited video.
            return CompletableDeferred(NextStrategyResult<VEVideoEditServiceResult?>(0, null))
        }

        override fun proceedToNext(
            activity: FragmentActivity,
            params: VEVideoEditServiceInputParams,
            eventParamHelper: EventParamHelper,
            passThroughBundle: Bundle,
            nextStrategyClassName: String
        ) {
            // no-op
        }
    }
}
