/*
 * Defines a crop step that supplies an entry view and starts cropping, returning its result as a
 * Deferred. EmptyImageCropStrategy is a no-op implementation that gives a blank View and an
 * already completed result.
 */
package com.bytedance.i18n.media.crop

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

interface ImageCropStrategy {

  fun createView(context: Context): View?

  fun startCrop(activity: FragmentActivity, params: ImageCropParams, helper: EventParamHelper): Deferred<NextStrategyResult<ImageCropResult>>

  class EmptyImageCropStrategy : ImageCropStrategy {
    override fun createView(context: Context): View = View(context)

    override fun startCrop(activity: FragmentActivity, params: ImageCropParams, helper: EventParamHelper): Deferred<NextStrategyResult<ImageCropResult>> {
      // Completed at once with code -2 and no data, so awaiting callers resume immediately.
      return CompletableDeferred(NextStrategyResult(-2, null))
    }
  }
}
