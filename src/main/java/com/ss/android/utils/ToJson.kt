package com.ss.android.utils

/** The object as JSON text, as the app's Gson writes it. */
fun Any?.toJson(): String = GsonProvider.gson.toJson(this)
