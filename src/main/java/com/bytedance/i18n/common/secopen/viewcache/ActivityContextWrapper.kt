/*
 * Gives views a Context that is built on the application context but takes its application
 * context, assets, content resolver, resources and theme from a weakly held target context,
 * usually an activity. If that target has been collected, each getter falls back to the base.
 * setContext changes the target, so views inflated with this wrapper can be moved to another
 * activity.
 */
package com.bytedance.i18n.common.secopen.viewcache

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.res.AssetManager
import android.content.res.Resources
import java.lang.ref.WeakReference

class ActivityContextWrapper(context: Context) : ContextWrapper(context.applicationContext) {
    /**
     * The reference is weak so the wrapper, and the cached views holding it, do not keep the
     * target context alive by themselves.
     */
    private var activityRef: WeakReference<Context> = WeakReference(context)

    /**
     * Does nothing if the target has been collected or is not an Activity.
     */
    fun finishActivity() {
        (activityRef.get() as? Activity)?.finish()
    }

    override fun getApplicationContext(): Context {
        return activityRef.get()?.applicationContext ?: super.getApplicationContext()
    }

    override fun getAssets(): AssetManager {
        return activityRef.get()?.assets ?: super.getAssets()
    }

    override fun getContentResolver(): ContentResolver {
        return activityRef.get()?.contentResolver ?: super.getContentResolver()
    }

    override fun getResources(): Resources {
        return activityRef.get()?.resources ?: super.getResources()
    }

    override fun getTheme(): Resources.Theme {
        return activityRef.get()?.theme ?: super.getTheme()
    }

    /**
     * Every view inflated with this wrapper shares it, so changing the target here changes what
     * all those views see through the getters.
     */
    fun setContext(context: Context) {
        activityRef = WeakReference(context)
    }
}
