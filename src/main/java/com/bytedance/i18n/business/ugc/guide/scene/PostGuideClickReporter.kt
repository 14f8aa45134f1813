/*
 * Adds the topic_click_position value post_guide_feed to a Bundle's event parameters through
 * EventLogger. The parameter helper is named after the Bundle's class.
 */
package com.bytedance.i18n.business.ugc.guide.scene

import android.os.Bundle
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper

object PostGuideClickReporter : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        val pBuilder = EventParamHelper(
            null,
            bundle.javaClass.name
        )
        pBuilder.addParam("topic_click_position", "post_guide_feed")
        EventLogger.putParams(bundle, pBuilder)
    }
}
