/*
 * Decides whether opening a route should show an animation dialog, driven by a JSON config read in
 * the background. start launches the config load and registers activity callbacks without waiting
 * for the load to finish. showPage matches the route against config items and their show records,
 * then either shows a dialog through CallOfLayer or dispatches a PageAnimationAction. The last
 * dialog shown is kept so reset can dismiss it.
 */
package com.bytedance.i18n.business.animation.page

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.business.pageanimation.api.PageAnimationConfig
import com.bytedance.i18n.business.pageanimation.api.PageAnimationItem
import com.bytedance.i18n.business.pageanimation.api.IPageAnimationManager
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.foundation.gecko.OfflineResourceManager
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.context.AppContextHolder as AppEnvironment
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

@ServiceBinding(IPageAnimationManager::class)
class PageAnimationManager : IPageAnimationManager {

    /**
     * Null until the background load parses the file, so matchPageRoute returns false before then
     * or when the file is missing.
     */
    override var config: PageAnimationConfig? = null
        private set

    private var cacheDir: String = ""

    /**
     * Written by matchPageRoute even when the show check then fails; showPage reads it only after
     * a true match.
     */
    private var matchedPageKey: String = ""

    private var pageAnimationRef: PageAnimationDialog? = null

    private fun registerLifecycle() {
        AppContextHolder.getInstance().application
            .registerActivityLifecycleCallbacks(PageAnimationActivityCallbacks())
    }

    private fun loadConfig() {
        CoroutineScope(ThreadPools.dispatcher).launch {
            cacheDir = OfflineResourceManager.getChannelValue("page_animation")
            try {
                val configFile = File(cacheDir, "pageanimation_config.json")
                if (!configFile.exists()) {
                    return@launch
                }
                val content = configFile.bufferedReader().use { it.readText() }
                config = GsonProvider.getGson().fromJson(content, PageAnimationConfig::class.java)
            } catch (exception: Exception) {
                // Mute this outside debug builds. If our file or local json is broken. Don't affect normal function.
                if (AppEnvironment.getInstance().isDebug()) {
                    throw exception
                }
            }
        }
    }

    override fun start() {
        loadConfig()
        registerLifecycle()
    }

    override fun reset() {
        pageAnimationRef?.let {
            CallOfLayer.dismiss(it)
        }
        pageAnimationRef = null
    }

    /**
     * True when showLimit is zero or less, or when the url's record exists, is not switched off
     * and its count has reached the limit; a missing or disabled record gives false. Limit 3 with
     * count 2 gives false, and count 3 gives true.
     */
    private fun isWithinShowLimit(item: PageAnimationItem): Boolean {
        val showLimit = item.showLimit
        if (showLimit <= 0) {
            return true
        }
        val localSettings =
            obtainLocalSettings(IPageAnimationLocalSettings::class)
        val showRecord = with(localSettings.pageShowRecord) {
            this?.let {
                firstOrNull() { it.key == item.url }
            }
        } ?: return false
        val showSwitch = showRecord.isEnabled
        if (showSwitch == false) {
            return false
        }
        return showRecord.count >= showLimit
    }

    fun matchPageRoute(pageOpenUrl: String, intent: Intent?): Boolean {
        if (config == null || !config!!.enabled) {
            return false
        }
        // Picks the first item whose url yields the same host and path as pageOpenUrl and whose
        // bundle values each equal the string of the intent extra with the same key; a null intent
        // or a missing extra becomes the string "null".
        val pageShouldShow = config!!.items.firstOrNull() {
            val routeParam = RouteParam(it.url, Bundle())
            val eventParamKey = routeParam.bundle.keySet()
            pageOpenUrl == "//${routeParam.host}${routeParam.path}" && eventParamKey.all {
                routeParam.bundle[it] == intent?.extras?.get(it).toString()
            }
        }
        return if (pageShouldShow == null) {
            false
        } else {
            matchedPageKey = pageShouldShow.url
            // Negated, so a match returns true only when isWithinShowLimit is false.
            !isWithinShowLimit(pageShouldShow)
        }
    }

    override fun showPage(pageOpenUrl: String, fragmentManager: FragmentManager, intent: Intent?) {
        val match = matchPageRoute(pageOpenUrl, intent)
        if (!match) {
            GlobalActions.dispatch(PageAnimationAction())
            return
        }
        val newInstance = PageAnimationDialog.create(matchedPageKey, fragmentManager)
        CallOfLayer.show(newInstance)
        // Overwrites any earlier reference without dismissing it, so reset closes only the latest
        // dialog.
        pageAnimationRef = newInstance
    }
}
