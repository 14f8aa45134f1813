package com.ss.android.framework.statistic.params

import android.os.Bundle

/** Puts a page's event parameters into the arguments of the page that it opens. */
object EventParamBundle {
    fun putParams(bundle: Bundle, helper: EventParamHelper): Bundle = EventLogger.writeToBundle(bundle, helper)
}
