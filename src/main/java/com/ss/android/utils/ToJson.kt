package com.ss.android.utils

/** The object as JSON text, as the app's Gson writes it. */
fun Any?.toJson(): String = GsonProvider.gson.toJson(this)

/** The object's fields as a map, or null where it is no JSON object. */
fun Any?.toMap(): Map<String, Any?>? = JsonUtils2.toMap(this)
