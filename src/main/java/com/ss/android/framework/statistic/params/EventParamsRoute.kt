package com.ss.android.framework.statistic.params

import android.os.Bundle
import com.bytedance.router.g

/** Puts the page's event parameters into the route's extras, so the next page reads them. */
fun g.withEventParams(helper: EventParamHelper?): g = withExtras(EventLogger.writeToBundle(null, helper))

/** Puts the page's event parameters into this bundle. */
fun Bundle.withEventParamHelper(helper: EventParamHelper?): Bundle = EventLogger.writeToBundle(this, helper)
