/*
 * Declares how the MV editor is started from a FragmentActivity, either as a Deferred the caller
 * awaits or by handing control to a strategy named by class, with a no-op fallback. Both methods
 * take the same activity, input params, event helper and pass-through bundle.
 */
package com.bytedance.i18n.ugc.ve.mv.editor

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

interface MvEditLauncher {
    fun launchAsync(
        activity: FragmentActivity,
        params: VEMVEditServiceInputParams,
        eventParamHelper: EventParamHelper,
        passThroughBundle: Bundle
    ): Deferred<NextStrategyResult<VEMVEditServiceResult>>


    fun launchNext(
        activity: FragmentActivity,
        params: VEMVEditServiceInputParams,
        eventParamHelper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategyClassName: String
    )

    class Empty() : MvEditLauncher {
        override fun launchAsync(
            activity: FragmentActivity,
            params: VEMVEditServiceInputParams,
            eventParamHelper: EventParamHelper,
            passThroughBundle: Bundle
        ): Deferred<NextStrategyResult<VEMVEditServiceResult>> {
            // Returns an already completed Deferred that holds 0 and a null payload, so a caller
            // awaiting it gets an answer at once.
            return CompletableDeferred(NextStrategyResult<VEMVEditServiceResult>(0, null))
        }

        // Does nothing, so this fallback never starts the named next strategy.
        override fun launchNext(
            activity: FragmentActivity,
            params: VEMVEditServiceInputParams,
            eventParamHelper: EventParamHelper,
            passThroughBundle: Bundle,
            nextStrategyClassName: String
        ) {

        }

    }
}
