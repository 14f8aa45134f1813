package com.ss.android.buzz.event

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The copies of StatParamUtils.kt for maps of non-null values: each copies the helper's value
 * under fromKey into the map under toKey (fromKey when toKey is null), leaving the map unchanged
 * when neither has one and the default is the sentinel.
 */
@Suppress("UNCHECKED_CAST")
fun copyStringParam(helper: EventParamHelper, map: MutableMap<String, Any>, fromKey: String, toKey: String?, defValue: String) =
    copyStringParam(helper, map as MutableMap<String, Any?>, fromKey, toKey ?: fromKey, defValue)

@Suppress("UNCHECKED_CAST")
fun copyIntParam(helper: EventParamHelper, map: MutableMap<String, Any>, fromKey: String, toKey: String?, defValue: Int) =
    copyIntParam(helper, map as MutableMap<String, Any?>, fromKey, toKey ?: fromKey, defValue)

@Suppress("UNCHECKED_CAST")
fun copyLongParam(helper: EventParamHelper, map: MutableMap<String, Any>, fromKey: String, toKey: String?, defValue: Long) =
    copyLongParam(helper, map as MutableMap<String, Any?>, fromKey, toKey ?: fromKey, defValue)

fun copyStringValue(helper: EventParamHelper, map: MutableMap<String, Any>, key: String, defValue: String) =
    copyStringParam(helper, map, key, null, defValue)

fun copyIntValue(helper: EventParamHelper, map: MutableMap<String, Any>, key: String, defValue: Int) =
    copyIntParam(helper, map, key, null, defValue)

fun copyLongValue(helper: EventParamHelper, map: MutableMap<String, Any>, key: String, defValue: Long) =
    copyLongParam(helper, map, key, null, defValue)

/** [CommonParams.addCommonParams] for maps that take null values. */
@Suppress("UNCHECKED_CAST")
fun CommonParams.addCommonParams(helper: EventParamHelper?, map: MutableMap<String, Any?>) =
    addCommonParams(helper, map as MutableMap<String, Any>)
