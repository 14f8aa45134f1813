/*
 * Adapts an event helper into a bundle callback: each call hands the given bundle and the stored
 * helper to EventLogger.log.
 */
package com.ss.android.buzz.section.other

import android.os.Bundle
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper

class ChallengeEventBundleFiller(
    private val eventHelper: EventParamHelper
) : (Bundle) -> Unit {
    override fun invoke(data: Bundle) {
        EventLogger.log(data, eventHelper)
    }
}
