package com.bytedance.i18n.router.context

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder

/** The context a route opens from when its caller gives none. */
interface AppContextProvider {
    fun getAppContext(): Context?
}

@ServiceBinding(AppContextProvider::class)
class ApplicationContextProvider : AppContextProvider {
    override fun getAppContext(): Context? = AppContextHolder.getInstance().getApplication()
}
