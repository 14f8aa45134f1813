package com.ss.android.buzz.event

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The parameter copies of StatParamUtils.kt, called through one name: each copies the value under
 * a key of the helper into the event's map, or the default where the helper has none.
 */
@Suppress("UNCHECKED_CAST")
object StatParamUtils {
    @JvmStatic
    fun copyStringParam(
        helper: EventParamHelper,
        map: MutableMap<String, in Any>,
        fromKey: String,
        toKey: String = fromKey,
        defaultValue: String
    ) = copyStringParam(helper, map as MutableMap<String, Any?>, fromKey, toKey, defValue = defaultValue)

    /** The same copy, for callers that name the default as the owner of a missing value. */
    @JvmName("copyStringParamOfOwner")
    fun copyStringParam(
        helper: EventParamHelper,
        map: MutableMap<String, Any>,
        fromKey: String,
        toKey: String = fromKey,
        owner: String
    ) = copyStringParam(helper, map as MutableMap<String, in Any>, fromKey, toKey, defaultValue = owner)

    fun copyLongParam(
        helper: EventParamHelper,
        map: MutableMap<String, in Any>,
        fromKey: String,
        toKey: String = fromKey,
        defaultValue: Long
    ) = copyLongParam(helper, map as MutableMap<String, Any?>, fromKey, toKey, defValue = defaultValue)

    @JvmStatic
    fun copyStringParam(helper: EventParamHelper, map: MutableMap<String, in Any>, key: String, defaultValue: String) =
        copyStringParam(helper, map, key, key, defaultValue)

    @JvmStatic
    fun copyLongParam(helper: EventParamHelper, map: MutableMap<String, in Any>, key: String, defaultValue: Long) =
        copyLongParam(helper, map, key, key, defaultValue)

    @JvmStatic
    fun copyIntParam(helper: EventParamHelper, map: MutableMap<String, in Any>, key: String, defaultValue: Int) =
        copyIntParam(helper, map, key, key, defaultValue)

    fun fillStringParam(helper: EventParamHelper, map: MutableMap<String, in Any>, key: String, defaultValue: String) =
        copyStringParam(helper, map, key, key, defaultValue)

    fun fillIntParam(helper: EventParamHelper, map: MutableMap<String, in Any>, key: String, defaultValue: Int) =
        copyIntParam(helper, map as MutableMap<String, Any?>, key, key, defValue = defaultValue)

    fun fillLongParam(helper: EventParamHelper, map: MutableMap<String, in Any>, key: String, defaultValue: Long) =
        copyLongParam(helper, map, key, key, defaultValue)

    fun copyIntParam(
        helper: EventParamHelper,
        map: MutableMap<String, in Any>,
        fromKey: String,
        toKey: String = fromKey,
        defaultValue: Int
    ) = copyIntParam(helper, map as MutableMap<String, Any?>, fromKey, toKey, defValue = defaultValue)

    /** The copies for callers that name the default def. */
    @JvmName("copyStringParamOfDef")
    fun copyStringParam(
        helper: EventParamHelper,
        map: MutableMap<String, Any?>,
        fromKey: String,
        toKey: String = fromKey,
        def: String
    ) = copyStringParam(helper, map, fromKey, toKey, defValue = def)

    @JvmName("copyLongParamOfDef")
    fun copyLongParam(
        helper: EventParamHelper,
        map: MutableMap<String, Any?>,
        fromKey: String,
        toKey: String = fromKey,
        def: Long
    ) = copyLongParam(helper, map, fromKey, toKey, defValue = def)

    @JvmName("copyIntParamOfDef")
    fun copyIntParam(
        helper: EventParamHelper,
        map: MutableMap<String, Any?>,
        fromKey: String,
        toKey: String = fromKey,
        def: Int
    ) = copyIntParam(helper, map, fromKey, toKey, defValue = def)

    /** Copies the helper's value of fromKey into the map under toKey, or the default. */
    @JvmStatic
    fun copyStringParamAs(helper: EventParamHelper, map: MutableMap<String, in Any>, fromKey: String, toKey: String, defaultValue: String) =
        copyStringParam(helper, map, fromKey, toKey, defaultValue)

    /** Puts the helper's value of key into the map under toKey (key when null), or the default. */
    fun putParam(helper: EventParamHelper, map: MutableMap<String, Any>, key: String, toKey: String?, defaultValue: Any) {
        map[toKey ?: key] = helper.getParam(key) ?: defaultValue
    }
}
