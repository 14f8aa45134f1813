package com.bytedance.i18n.ugc.strategy

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The last step of a flow started for a result: the activity finishes with the step's result
 * code and its result under "data".
 */
abstract class GetResultStrategy<T : Parcelable> : NextStrategy<T> {
    override fun execute(
        fragmentActivity: FragmentActivity,
        nextStrategyResult: NextStrategyResult<T>,
        eventParamHelper: EventParamHelper,
        bundle: Bundle
    ) {
        fragmentActivity.setResult(nextStrategyResult.resultCode, Intent().putExtra("data", nextStrategyResult.result))
        fragmentActivity.finish()
    }
}
