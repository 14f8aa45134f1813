package com.ss.android.application.app.core

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder

/** Counts what the user has done in the app (shares, likes ...), by kind, across launches. */
interface UserActionRecorder {
    fun record(count: Int, action: String)

    fun count(action: String): Int
}

@ServiceBinding(UserActionRecorder::class)
class UserActionRecorderImpl : UserActionRecorder {
    private val prefs
        get() = AppContextHolder.getInstance().getContext().getSharedPreferences("user_actions", Context.MODE_PRIVATE)

    override fun record(count: Int, action: String) {
        prefs.edit().putInt(action, count(action) + count).apply()
    }

    override fun count(action: String): Int = prefs.getInt(action, 0)
}
