package com.ss.android.framework.statistic.param

import android.os.Bundle
import com.bytedance.router.g
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper

/** Puts the helper's event params into the bundle that opens the next page; gives the bundle. */
fun withEventParamHelper(bundle: Bundle, helper: EventParamHelper?): Bundle = EventLogger.writeToBundle(bundle, helper)

/** Attaches the helper's event params to the route; gives the route. */
fun withEventParamHelper(route: g, helper: EventParamHelper?): g = EventLogger.withEventParams(route, helper)
