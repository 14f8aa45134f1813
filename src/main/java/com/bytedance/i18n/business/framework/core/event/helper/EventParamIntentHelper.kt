package com.bytedance.i18n.business.framework.core.event.helper

import android.content.Intent
import android.os.Bundle
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper

/** Hands a route's bundle and a page's event parameters on to the screen that an intent starts. */
object EventParamIntentHelper {
    /** The bundle's values and the helper's parameters go into the intent's extras. */
    @JvmStatic
    fun attachEventParams(bundle: Bundle?, helper: EventParamHelper?, intent: Intent) {
        intent.putExtras(EventLogger.writeToBundle(Bundle(bundle ?: Bundle()), helper))
    }
}
