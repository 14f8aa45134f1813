package com.ss.android.framework.statistic.asyncevent

import com.google.gson.JsonObject
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider
import org.json.JSONObject

/**
 * An event for the app log. Its name is what the subclass gives (under any of the names below);
 * its parameters are the subclass's fields, under their @SerializedName keys, and the values put
 * in with putParams.
 */
open class AsyncEvent {
    @Transient
    private var extraParams: MutableMap<String, Any?>? = null

    /** Writes the event out: the dispatcher hands it the event's name and parameters. */
    @Transient
    var contentHandler: (String) -> Unit = { android.util.Log.i("AsyncEvent", it) }

    /** The parameters that an event's parse function collects from its helper. */
    @Transient
    var mList: MutableMap<String, Any?>? = null

    open fun getEventName(): String = eventName()

    open fun eventName(): String = getName()

    open fun getName(): String = getTagName()

    open fun getTagName(): String = eventType()

    open fun eventType(): String = javaClass.simpleName

    /** Adds the values to the event's parameters. */
    fun putParams(params: Map<String, Any?>?): AsyncEvent {
        if (params != null) {
            (extraParams ?: LinkedHashMap<String, Any?>().also { extraParams = it }).putAll(params)
        }
        return this
    }

    fun addParams(params: Map<String, Any?>?): AsyncEvent = putParams(params)

    /** Adds the parameters of each set, in order: a later set's value wins. */
    fun combineParams(vararg params: EventParams): AsyncEvent {
        params.forEach { putParams(it.toMap()) }
        return this
    }

    fun putExtras(params: Map<String, Any>?): AsyncEvent = putParams(params)

    fun putJson(json: JSONObject?): AsyncEvent = if (json != null) addParams(json) else this

    /** The ad log extra that the event carries. */
    fun setLogExtra(logExtra: String?): AsyncEvent = putParams(mapOf("log_extra" to logExtra))

    fun putAll(params: Map<String, Any?>?): AsyncEvent = putParams(params)

    /** Merges the collected parameters into the event's. */
    fun combineMap(params: Map<String, Any?>?): AsyncEvent = putParams(params)

    /** Puts one value in under the key "value". */
    fun setExtraValue(value: Any?): AsyncEvent = putParams(mapOf("value" to value))

    /** Adds the parameters that the helper holds. */
    fun addParams(helper: EventParamHelper?): AsyncEvent = putParams(helper?.getParams())

    /** The event in the third log version: the same event, with the page's parameters. */
    fun toV3Event(helper: EventParamHelper?): AsyncEvent = addParams(helper)

    fun fillExtras(params: Map<String, Any?>?): AsyncEvent = putParams(params)

    fun addParams(params: JSONObject): AsyncEvent = putParams(params.keys().asSequence().associateWith { params.opt(it) })
    fun addJsonParams(params: JSONObject): AsyncEvent = addParams(params)
    fun combineJson(params: JSONObject): AsyncEvent = addParams(params)
    fun mergeParams(params: JSONObject?): AsyncEvent = if (params != null) addParams(params) else this
    fun addMapParams(params: Map<String, Any?>?): AsyncEvent = putParams(params)
    fun setParams(params: Map<String, Any?>?): AsyncEvent = putParams(params)

    /** The event's parameters as JSON: its fields as Gson writes them, then the values put in. */
    open fun toJson(): JSONObject {
        val tree = GsonProvider.gson.toJsonTree(this)
        val json = if (tree is JsonObject) JSONObject(tree.toString()) else JSONObject()
        mList?.forEach { (key, value) -> json.put(key, value) }
        extraParams?.forEach { (key, value) -> json.put(key, value) }
        return json
    }
}
