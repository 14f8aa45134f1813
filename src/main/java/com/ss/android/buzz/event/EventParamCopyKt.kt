package com.ss.android.buzz.event

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Copies the helper's value of fromKey into map under toKey; a key the helper lacks gets
 * defaultValue.
 */
fun <V> EventParamHelper.copyParam(map: MutableMap<String, V>, fromKey: String, toKey: String = fromKey, defaultValue: V) {
    map[toKey] = getParamOrDefault(fromKey, defaultValue)
}

@JvmName("copyParamOf")
fun <V> copyParam(helper: EventParamHelper, map: MutableMap<String, V>, fromKey: String, toKey: String = fromKey, defaultValue: V) {
    helper.copyParam(map, fromKey, toKey, defaultValue)
}
