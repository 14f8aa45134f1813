package com.bytedance.i18n.business.framework.legacy.service.hook

import android.app.Activity
import com.bytedance.i18n.di.ClassRegistry

/** The hook that the app's activities call once created, where a class binds one. */
object ActivityHooks {
    interface Hook {
        fun onActivityCreated(activity: Activity)
    }

    @JvmStatic
    fun getHook(): Hook? = ClassRegistry.getOrNull(Hook::class.java)
}
