package com.ss.android.framework.statistic.params

import android.os.Bundle
import android.os.SystemClock
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter

/**
 * The parameters that events of a page carry. Each helper holds its own values and reads through to
 * the parent it was made from, so a screen's helper sees what the screens before it set; writes go
 * to this helper alone. [name] tells where the helper was made.
 */
open class EventParamHelper @JvmOverloads constructor(
    private val parent: EventParamHelper? = null,
    val name: String = ""
) {
    private val params = LinkedHashMap<String, Any?>()
    private var eventName: String? = null

    /** A helper that starts with the values (strings, numbers, booleans) that a page's arguments carry. */
    constructor(bundle: Bundle?, parent: EventParamHelper?, name: String) : this(parent, name) {
        bundle?.keySet()?.forEach { key ->
            val value = bundle.get(key)
            if (value is String || value is Number || value is Boolean) params[key] = value
        }
    }

    @Synchronized
    open fun put(key: String, value: Any?): EventParamHelper {
        if (value == null) params.remove(key) else params[key] = value
        return this
    }

    fun putString(key: String, value: String?): EventParamHelper = put(key, value)

    /** Puts value under key; with overwrite false, a value already held under key stays. */
    fun put(key: String, value: Any?, overwrite: Boolean): EventParamHelper =
        if (overwrite || getRaw(key) == null) put(key, value) else this
    fun putString(key: String, value: String?, overwrite: Boolean): EventParamHelper = put(key, value, overwrite)
    fun updateSource(source: String): EventParamHelper = put("source", source)
    fun putParam(key: String, value: Any?): EventParamHelper = put(key, value)
    fun putStage(key: String, value: Any?): EventParamHelper = put(key, value)
    fun putSingleParam(key: String, value: Any?): EventParamHelper = put(key, value)
    fun addParam(key: String, value: Any?): EventParamHelper = put(key, value)
    fun setParam(key: String, value: Any?): EventParamHelper = put(key, value)
    fun putValue(key: String, value: Any?): EventParamHelper = put(key, value)
    fun putLong(key: String, value: Long): EventParamHelper = put(key, value)
    fun putInt(key: String, value: Int): EventParamHelper = put(key, value)
    fun putStringParam(key: String, value: String?): EventParamHelper = put(key, value)
    fun putIntParam(key: String, value: Int): EventParamHelper = put(key, value)
    fun param(key: String, value: Any?): EventParamHelper = put(key, value)
    fun putToEventParam(key: String, value: Any?): EventParamHelper = put(key, value)
    fun withString(key: String, value: String?): EventParamHelper = put(key, value)
    fun withBoolean(key: String, value: Boolean): EventParamHelper = put(key, value)
    fun withSerializable(key: String, value: java.io.Serializable?): EventParamHelper = put(key, value)
    operator fun set(key: String, value: Any?): EventParamHelper = put(key, value)

    /** Logs the event [name] with these parameters, sent from [position]. */
    fun logEvent(name: String, position: String) {
        AsyncEventReporter.report(object : AsyncEvent() {
            override fun getEventName(): String = name
        }.putParams(getParams()).putParams(mapOf("position" to position)))
    }

    @Synchronized
    fun remove(key: String): EventParamHelper {
        params.remove(key)
        return this
    }

    /** The value under key, here or in a parent. */
    @Synchronized
    fun getRaw(key: String): Any? = if (params.containsKey(key)) params[key] else parent?.getRaw(key)

    fun getParam(key: String): String? = getRaw(key)?.toString()
    fun hasParam(key: String): Boolean = getRaw(key) != null
    operator fun get(key: String): String? = getParam(key)
    fun getValue(key: String): String? = getParam(key)
    fun param(key: String): String? = getParam(key)
    fun getStringOrNull(key: String): String? = getParam(key)
    fun getString(key: String): String? = getParam(key)
    fun getJsonString(key: String): String? = getParam(key)
    fun get(key: String, default: String): String = getParam(key) ?: default
    fun getString(key: String, default: String): String = getParam(key) ?: default
    fun <T> getParam(key: String, default: T): T = getParamOrDefault(key, default)

    fun getLong(key: String, default: Long): Long = getRaw(key).let { (it as? Number)?.toLong() ?: it?.toString()?.toLongOrNull() ?: default }
    fun getInt(key: String, default: Int): Int = getRaw(key).let { (it as? Number)?.toInt() ?: it?.toString()?.toIntOrNull() ?: default }
    fun getDouble(key: String, default: Double): Double = getRaw(key).let { (it as? Number)?.toDouble() ?: it?.toString()?.toDoubleOrNull() ?: default }
    fun getBoolean(key: String, default: Boolean): Boolean = getRaw(key).let {
        it as? Boolean ?: when (it?.toString()) { "true", "1" -> true; "false", "0" -> false; else -> default }
    }

    /** The value under key in the type of default, or default where there is none. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getParamOrDefault(key: String, default: T): T = when (default) {
        is Long -> getLong(key, default) as T
        is Int -> getInt(key, default) as T
        is Boolean -> getBoolean(key, default) as T
        is Double -> getDouble(key, default) as T
        is Float -> getRaw(key).let { (it as? Number)?.toFloat() ?: it?.toString()?.toFloatOrNull() ?: default } as T
        is String -> getString(key, default) as T
        else -> (getRaw(key) as? T) ?: default
    }

    /** Copies the value under fromKey into map under toKey; default where there is none. */
    @JvmOverloads
    fun copyStringParam(map: MutableMap<String, Any?>, fromKey: String, toKey: String = fromKey, default: String) {
        map[toKey] = getString(fromKey, default)
    }

    @JvmOverloads
    fun copyLongParam(map: MutableMap<String, Any?>, fromKey: String, toKey: String = fromKey, default: Long) {
        map[toKey] = getLong(fromKey, default)
    }

    @JvmOverloads
    fun copyParam(map: MutableMap<String, Any?>, fromKey: String, toKey: String = fromKey, defaultValue: Any?) {
        map[toKey] = getParamOrDefault(fromKey, defaultValue)
    }

    /** Every value, this helper's over its parents'. */
    @Synchronized
    fun getParams(): Map<String, Any?> = LinkedHashMap(parent?.getParams() ?: emptyMap()).apply { putAll(params) }

    /** All values in bundle, or in a new one: numbers and booleans under their own types, the rest as strings (a value already there under another type, such as a route's typed id, stays). */
    fun toBundle(bundle: Bundle?): Bundle = (bundle ?: Bundle()).apply {
        for ((key, value) in getParams()) {
            when (value) {
                is Long -> putLong(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Double -> putDouble(key, value)
                is Float -> putFloat(key, value)
                else -> if (get(key)?.toString() != value?.toString()) putString(key, value?.toString())
            }
        }
    }

    /** Writes all values back into the bundle that the helper was made from. */
    fun syncWith(bundle: Bundle?) {
        toBundle(bundle)
    }

    /** Puts every value of the bundle under its key. */
    fun putAll(bundle: Bundle?): EventParamHelper {
        bundle?.keySet()?.forEach { put(it, bundle.get(it)) }
        return this
    }

    /** Records the time now under key. */
    fun markElapsedTime(key: String): EventParamHelper = put(key, SystemClock.elapsedRealtime())

    fun setEventName(eventName: String?) {
        this.eventName = eventName
    }

    fun getEventName(): String? = eventName ?: parent?.getEventName()

    /** Keeps this helper's values in outState, for the helper of the recreated page. */
    @Synchronized
    fun saveInstanceState(outState: Bundle) {
        outState.putBundle(SAVED_PARAMS, Bundle().apply { for ((key, value) in params) putString(key, value?.toString()) })
    }

    companion object {
        private const val SAVED_PARAMS = "event_param_helper"

        /** Marks the helper's page: puts [value] under [key], as a page opened from a route does. */
        @JvmStatic
        fun initPageParams(helper: EventParamHelper, key: String, value: String) {
            helper.put(key, value)
        }

        /** Puts the values that [saveInstanceState] kept in savedInstanceState into helper. */
        @JvmStatic
        fun restoreInstanceState(helper: EventParamHelper, savedInstanceState: Bundle?) {
            val saved = savedInstanceState?.getBundle(SAVED_PARAMS) ?: return
            for (key in saved.keySet()) helper.put(key, saved.getString(key))
        }
    }
}
