package com.ss.android.application.app.core

import com.bytedance.i18n.di.ServiceBinding
import android.util.Log

/** The app core's log of what the user did: count times the named action. */
interface AppCoreService {
    fun log(count: Int, action: String)
}

@ServiceBinding(AppCoreService::class)
class AppCoreServiceImpl : AppCoreService {
    override fun log(count: Int, action: String) {
        Log.i("AppCore", "$action x$count")
    }
}
