/*
 * Sets out how the auto MV editor is started. launch takes the name of the next strategy and
 * returns nothing. launchAsync instead returns a Deferred that the caller awaits for the editor's
 * result. A nested no-op implementation satisfies both calls without opening anything.
 */
package com.bytedance.i18n.ugc.ve.auto_mv.editor

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

interface VEAutoMvEditService {
    fun launch(
        activity: FragmentActivity,
        params: VEAutoMvEditServiceInputParams,
        eventParamHelper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategyName: String
    )

    fun launchAsync(
        activity: FragmentActivity,
        params: VEAutoMvEditServiceInputParams,
        eventParamHelper: EventParamHelper,
        passThroughBundle: Bundle
    ): Deferred<NextStrategyResult<VEAutoMvEditServiceResult>>

    /**
     * launch ignores every argument. launchAsync hands back a Deferred that is already complete,
     * so awaiting it returns at once.
     */
    class NoOpVEAutoMvEditService : VEAutoMvEditService {
        override fun launch(
            activity: FragmentActivity,
            params: VEAutoMvEditServiceInputParams,
            eventParamHelper: EventParamHelper,
            passThroughBundle: Bundle,
            nextStrategyName: String
        ) {
        }

        override fun launchAsync(
            activity: FragmentActivity,
            params: VEAutoMvEditServiceInputParams,
            eventParamHelper: EventParamHelper,
            passThroughBundle: Bundle
        ): Deferred<NextStrategyResult<VEAutoMvEditServiceResult>> {
            // The result carries 0 and a null payload, so callers must handle a missing result.
            return CompletableDeferred(NextStrategyResult<VEAutoMvEditServiceResult>(0, null))
        }
    }
}
