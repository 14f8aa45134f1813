/*
 * Implements the crop step by launching ImageCropActivity and turning its result into a Deferred
 * that callers can await. createView returns a CropEntryView as the entry view for this step.
 * startCrop builds the launch intent from the crop params, the event helper and a new empty
 * Bundle, and completes the Deferred once the activity returns.
 */
package com.bytedance.i18n.media.crop

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.activity.startActivityForResult
import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

@ServiceBinding(ImageCropStrategy::class)
class ActivityImageCropStrategy : ImageCropStrategy {

  override fun createView(context: Context): View {
    return CropEntryView(context)
  }

  override fun startCrop(activity: FragmentActivity,
                         params: ImageCropParams,
                         helper: EventParamHelper): Deferred<NextStrategyResult<ImageCropResult>> {
    // Completed only from the activity-result callback, so the returned Deferred stays pending
    // until the launched activity finishes.
    val result = CompletableDeferred<NextStrategyResult<ImageCropResult>>()
    val eventParams = Bundle()
    val fromStrategy = GetResultStrategy::class.java.name
    activity.startActivityForResult(
        ImageCropActivity.buildIntent(activity, params, helper, eventParams, fromStrategy),
        ThreadPools.local()
    ) { _, _, resultCode, intent ->
      result.complete(NextStrategyResult(resultCode,
                                         intent?.getParcelableExtra("data")))
    }
    return result
  }
}
