package com.ss.android.application.app.debug

import android.util.Log
import com.bytedance.i18n.di.ServiceBinding

/** Shows a value for the developers in a debug build. */
interface DebugInfoService {
    fun show(title: String, value: Int, extra: String)
}

@ServiceBinding(DebugInfoService::class)
class LogDebugInfoService : DebugInfoService {
    override fun show(title: String, value: Int, extra: String) {
        Log.d("DebugInfo", "$title: $value $extra")
    }
}
