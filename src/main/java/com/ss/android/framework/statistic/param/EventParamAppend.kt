package com.ss.android.framework.statistic.param

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Puts every entry of params into this helper, so that the events it logs carry them.
 */
fun EventParamHelper.appendParams(params: Map<String, Any?>): EventParamHelper {
    params.forEach { (key, value) -> put(key, value) }
    return this
}
