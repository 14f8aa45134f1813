/*
 * Reports a VideoNextEvent with an "up" or "down" trend at most once per cell id for the life of
 * this object. Both report methods share one list of ids: whichever direction fires first for an
 * id marks it, and later calls for that id in either direction send nothing.
 */
package com.ss.android.buzz.immersive.event

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.ss.android.buzz.immersive.ImmersiveStateHolder
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

object LikeImpressionTracker {
    /**
     * Grows with each newly reported id and is never cleared here.
     */
    private val likedIds = mutableListOf<Long>()

    private fun isTracked(id: Long) = likedIds.contains(id)

    /**
     * Appends without a contains check. Repeated ids do not change the result of isTracked.
     */
    fun track(id: Long) {
        likedIds.add(id)
    }

    /**
     * For example, the first call for id 7 sends "up"; a later reportTrendDown for 7 sends
     * nothing.
     */
    fun reportTrendUp(model: JigsawCellModel, categoryName:String) {
        if (!isTracked(model.id)) {
            track(model.id)
            AsyncEventDispatcher.onEventWithoutContext(VideoNextEvent(model.id,
                    model.impr_Id,
                    categoryName,
                    "up",
                    ImmersiveStateHolder.sourceTag))
        }
    }

    /**
     * Mirrors reportTrendUp with "down". The check uses the same list, so an id already reported
     * "up" is skipped.
     */
    fun reportTrendDown(model: JigsawCellModel, categoryName:String) {
        if (!isTracked(model.id)) {
            track(model.id)
            AsyncEventDispatcher.onEventWithoutContext(VideoNextEvent(model.id,
                    model.impr_Id,
                    categoryName,
                    "down",
                    ImmersiveStateHolder.sourceTag))
        }
    }
}
