package com.ss.android.utils

import com.google.gson.Gson

/** The app's one Gson, shared by everything that reads or writes JSON. */
object GsonProvider {
    @JvmField
    val gson: Gson = Gson()

    @JvmStatic fun getDefaultGson(): Gson = gson
    @JvmStatic fun getGson(): Gson = gson
    @JvmStatic fun get(): Gson = gson
    @JvmStatic fun gson(): Gson = gson
    @JvmStatic fun getInstance(): Gson = gson
    @JvmStatic fun instance(): Gson = gson
    @JvmStatic fun getDefault(): Gson = gson
}
