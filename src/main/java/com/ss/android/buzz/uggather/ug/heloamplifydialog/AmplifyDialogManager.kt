package com.ss.android.buzz.uggather.ug.heloamplifydialog

import android.content.Context
import com.bytedance.i18n.sdk.context.AppContextHolder

/** Keeps how often and when the user opened amplify, by the entry it was opened from. */
object AmplifyDialogManager {
    private val store
        get() = AppContextHolder.getInstance().getApplication().getSharedPreferences("amplify_dialog", Context.MODE_PRIVATE)

    fun recordClick(source: Int) {
        store.edit()
            .putInt("click_count_$source", store.getInt("click_count_$source", 0) + 1)
            .putLong("last_click_time", System.currentTimeMillis())
            .apply()
    }
}
