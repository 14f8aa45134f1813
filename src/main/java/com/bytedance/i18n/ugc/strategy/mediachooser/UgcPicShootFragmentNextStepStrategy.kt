/*
 * Finishes the activity when the chooser result failed. Otherwise it passes the data to
 * MediaChooserRouter.dispatchChooserResult, with the bundle and event params unchanged.
 */
package com.bytedance.i18n.ugc.strategy.mediachooser

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.mediachooser.MediaChooserResult
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(value = NextStrategy::class)
class UgcPicShootFragmentNextStepStrategy : NextStrategy<MediaChooserResult> {

    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<MediaChooserResult>,
        eventParamHelper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        if (!result.isSuccess) {
            activity.finish()
            return
        }

        // A successful result with null data returns without finishing the activity or
        // dispatching.
        val curResult = result.data ?: return
        MediaChooserRouter.dispatchChooserResult(activity, curResult, passThroughBundle, eventParamHelper)
    }
}
