package com.ss.android.framework.statistic.params

import com.bytedance.router.g

/** Hands the page's event parameters on to the page a route opens. */
object RouteEventParams {
    @JvmStatic
    fun attach(route: g, helper: EventParamHelper?): g = route.withEventParams(helper)
}
