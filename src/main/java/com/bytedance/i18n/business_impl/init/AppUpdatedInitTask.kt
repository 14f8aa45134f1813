/*
 * Runs once the top activity is a FragmentActivity, and from then on decides whether to show an
 * update landing page. Two LiveData signals must both report true: the landing state, then the
 * settings-updated state, the second observed only after the first. The enableUpdateLanding
 * setting must also be on. Landing entries are then fetched from the configured URLs and parsed
 * with Gson. One entry and one live config are chosen, and on the main thread the code either
 * shows a dialog or opens the config URL directly.
 */
package com.bytedance.i18n.business_impl.init

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.bytedance.lego.init.model.InitTask
import com.bytedance.news.common.settings.SettingsRegistrar
import com.google.gson.JsonSyntaxException
import com.ss.android.buzz.settings.IAppUpdateSettingsInUpdateSp
import com.ss.android.buzz.settings.model.UpdateLandingData
import com.ss.android.buzz.ug.js.JsFetcher
import com.ss.android.buzz.ug.updatelanding.UpdateLandingDialog
import com.ss.android.buzz.ug.updatelanding.UpdateLandingTrigger
import com.ss.android.buzz.ug.updatelanding.event.UpdateLandingEvents.UpdateLandingDialogShowEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.withContext

class AppUpdatedInitTask : InitTask() {
    override fun run() {
        // With no top activity, or one that is not a FragmentActivity, the task returns without
        // observing anything. Both observers are bound to this activity's lifecycle.
        val topActivity = ActivityStack.getTopActivity() as? FragmentActivity ?: return
        UpdateLandingTrigger.getLandingState().observe(topActivity, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                showLandingWhenEnabled(t)
            }

            private fun showLandingWhenEnabled(it: Boolean?) {
                if (it == true) {
                    SettingsUpdateListenerInitTask.updatedStateLiveData.observe(topActivity, object : Observer<Boolean> {
                        override fun onChanged(t: Boolean?) {
                            checkEnableAndShow(t)
                        }

                        private fun checkEnableAndShow(it: Boolean?) {
                            if (it == true) {
                                val settings = SettingsRegistrar.get(IAppUpdateSettingsInUpdateSp::class.java)
                                if (settings.enableUpdateLanding) {
                                    // launchWhenResumed suspends the block until the activity is
                                    // resumed. forceLoad is always true here.
                                    topActivity.lifecycleScope.launchWhenResumed {
                                        checkToShowLandingGuide(topActivity, true)
                                    }
                                }
                            }
                        }
                    })
                }
            }
        })
    }

    private fun showLandingDialog(
        activity: FragmentActivity,
        config: UpdateLandingData.LandingConfig,
        id: String?
    ) {
        // A null entry id is shown as "unknown".
        UpdateLandingDialog(
            activity,
            config,
            id ?: "unknown"
        ).show()
    }

    /**
     * Returns true when a dialog was shown or a URL was opened, and false when there is no data or
     * no usable config.
     */
    suspend fun checkToShowLandingGuide(act: FragmentActivity, forceLoad: Boolean): Boolean {
        val urls = obtainSettings(IAppUpdateSettingsInUpdateSp::class).updateLandingPageDomains.get()
        val allData = getUpdateLandingData(urls, act, forceLoad)
        // The list is empty when there are no URLs, when fetches yield no values, or when every
        // value fails to parse.
        if (allData.isEmpty()) {
            return false
        }
        val currentTime = System.currentTimeMillis()

        /**
         *  Sort by priority ascending; the entry with the smallest priority value is used.
         */
        val data = allData.sortedBy { it.priority }.first()

        /**
         * Sort by expire time ascending and pick the first enabled config
         * that has not expired yet.
         */
        val config = data.configs?.sortedBy { it.expireTime }?.firstOrNull {
            // Example: configs expiring at 100 (disabled), 200 and 300 (both enabled) with
            // currentTime 150 pick 200; at currentTime 250 they pick 300.
            it.enabled && currentTime < it.expireTime
        }

        // Also null when the chosen entry has no configs list; either way the data_expire failure
        // event is dispatched.
        if (config == null) {
            // Expire, dispatch expire event
            AsyncEventDispatcher.dispatch(
                UpdateLandingDialogShowEvent.failure(
                    data.id,
                    "data_expire",
                    "current:$currentTime"
                )
            )
            return false
        }
        // Show dialog use main thread
        withContext(ThreadPools.getMainContext()) {
            if (config.isDialog) {
                showLandingDialog(act, config, data.id)
            } else {
                // Smooth redirect
                AsyncEventDispatcher.dispatch(
                    UpdateLandingDialogShowEvent.success(
                        data.id
                    )
                )
                openLandingUrl(config.url)
            }
            return@withContext true
        }
        return true
    }

    /**
     * Each fetch returns a map of values, and each value is parsed on its own, so one URL can
     * contribute several entries. Results from all URLs are concatenated in URL order.
     */
    suspend fun getUpdateLandingData(urls: List<String>, context: Context, forceLoad: Boolean): List<UpdateLandingData> {
        val keys = arrayOf("update_landing_data")
        val startLoadTime = System.currentTimeMillis()
        return urls.flatMap { url ->
            JsFetcher.fetch(context, url, keys, forceLoad).values.mapNotNull { config ->
                withContext(ThreadPools.getIoContext()){
                    try {
                        GsonProvider.get().fromJson(config, UpdateLandingData::class.java)
                    } catch (e: JsonSyntaxException) {
                        val throwable = IllegalArgumentException("Parse Update Landing Data Fail", e)
                        LogUtils.logError(CoreUtils.TAG, throwable)
                        null
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Kept in the companion object so it can be called without a task instance.
         */
        fun openLandingUrl(openUrl: String) {
            openUrlSimple(openUrl)
        }
    }
}
