package com.ss.android.framework.statistic.asyncevent

import com.google.gson.JsonObject
import com.ss.android.utils.GsonProvider
import org.json.JSONObject

/**
 * An event for the app log. Its name is what the subclass gives (under any of the names below);
 * its parameters are the subclass's fields, under their @SerializedName keys.
 */
open class AsyncEvent {
    open fun getEventName(): String = eventName()

    open fun eventName(): String = getName()

    open fun getName(): String = javaClass.simpleName

    /** The event's fields as JSON, as Gson writes them. */
    open fun toJson(): JSONObject {
        val tree = GsonProvider.gson.toJsonTree(this)
        return if (tree is JsonObject) JSONObject(tree.toString()) else JSONObject()
    }
}
