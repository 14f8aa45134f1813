package com.ss.android.buzz.uggather.ug.config

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * The growth features' own preferences, and the listener that follows their changes while set.
 */
object UgPreferences {
    val preferences: SharedPreferences by lazy {
        AppContextHolder.getInstance().getApplication().getSharedPreferences("ug_preferences", Context.MODE_PRIVATE)
    }

    var changeListener: SharedPreferences.OnSharedPreferenceChangeListener? = null
}
