/*
 * Sends a chosen birthday to the community user-info endpoint and opens the birthday picker over
 * the top activity. showDialog hands the picker a confirm callback that calls the caller's
 * callback at once and, two seconds later on a background coroutine, passes the birthday to the
 * feed refresh task. saveBirthday runs on its own IO coroutine and builds a JSON body from the
 * birthday, the companion's isAgeDefault flag and an optional media source. Two counters in local
 * login settings each allow a media source to be reported at most twice.
 */
package com.ss.android.buzz.social

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.preinstall.AndroidGoPreInstallConfig
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.application.app.core.AutoRefreshFeedTask
import com.ss.android.application.app.settings.ILoginLocalSettings
import com.ss.android.application.social.account.IAgeGateService
import com.ss.android.application.social.account.region.ForceStoreRegionProvider
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Implementation of DI IAgeGateService interface.
 */
@ServiceBinding(value = IAgeGateService::class)
class AgeGateManager : IAgeGateService {

    /**
     * Returns at once on a new scope with nothing tied to a lifecycle, so the caller never sees
     * the result or an error.
     */
    override fun saveBirthday(birthday: String) {
        CoroutineScope(ThreadPools.io()).launch {
            val url = CoreUtils.UrlBuilder
                .from(NetworkApiHolder.getApiUrl("/community/update_user_info"))
                .build()
            val json = JSONObject()
            json.put("birthday", birthday)
            // The flag is read when the coroutine runs, not when saveBirthday is called, so a
            // later write by the picker can still change what is sent.
            json.put("is_age_default", if (isAgeDefault) "0" else "1")

            // The config is parsed as JSON text, and this parse sits outside the try below, so
            // malformed text throws before any request is built.
            val mediaSourceStr = AndroidGoPreInstallConfig.getConfig()
            if (mediaSourceStr != null) {
                val mediaSource = JSONObject(mediaSourceStr).optString("media_source", "")
                if (!TextUtils.isEmpty(mediaSource)) {
                    // This call checks the preinstall counter and also raises it, so it must stay
                    // last in the chain: with the counter at 0 the first two calls send the
                    // source, and the third does not.
                    if (applyCreatorExclusiveSource(mediaSource)) {
                        json.put("media_source", mediaSource)
                    }
                }
            }
            val config = obtainLocalSettings(ILoginLocalSettings::class)
            // An empty region string skips this step and leaves the counter unchanged.
            val ccMediaSource = ClassRegistry.require(ForceStoreRegionProvider::class.java, 40, 1).getForceStoreRegion()
            // Report the creator source for a forced store region at most twice.
            if (ccMediaSource.isNotEmpty() && config.creatorMediaSourceUploadTimesFromForceStoreRegion < 2) {
                config.creatorMediaSourceUploadTimesFromForceStoreRegion =
                    config.creatorMediaSourceUploadTimesFromForceStoreRegion + 1
                // This runs after the preinstall step, so it overwrites any media_source put
                // above, and both counters can rise in the same call.
                json.put("media_source", "creator_exclusive")
            }
            // Any exception from the post or the JSON parse ends the coroutine with nothing sent
            // back, after both counters have already been raised.
            try {
                val response =
                    FrameApiClient.postJsonString(url, body = json.toString())
                val resp: BaseResp<Any> = GsonProvider.getInstance().fromJson(response, BaseResp::class.java as Type)
            } catch (e: Exception) {
                return@launch
            }
        }
    }

    /**
     * Returns true for a source containing "creator_exclusive" while fewer than two uploads are
     * recorded, counting the upload, and false for all others.
     */
    private fun applyCreatorExclusiveSource(s: String): Boolean {
        val config = obtainLocalSettings(ILoginLocalSettings::class)
        val times = config.creatorMediaSourceUploadTimes
        if (TextUtils.isEmpty(s) || !s.contains("creator_exclusive")) {
            return false
        }
        // The first guard already returned for sources without the marker, so only the count
        // decides here.
        if (s.contains("creator_exclusive") && times < 2) {
            val config = obtainLocalSettings(ILoginLocalSettings::class)
            // The count is saved before the request is sent, so a failed request still uses up one
            // of the two uploads.
            config.creatorMediaSourceUploadTimes = times + 1
            return true
        }
        return false
    }

    /**
     * Nothing happens, and neither callback ever runs, when there is no top activity or it is not
     * a FragmentActivity.
     */
    override fun showDialog(
        eventParamHelper: EventParamHelper,
        cancelCallBack: () -> Unit,
        callback: (String) -> Unit,
        layoutStyle: String
    ) {
        val activity = ActivityStack.getTopActivity()
        val fragmentActivity = activity as? FragmentActivity
        fragmentActivity?.let {
            val dialog = BirthdayPickerFragment()
            val bundle = Bundle()
            eventParamHelper.toBundle(bundle)
            dialog.arguments = bundle
            // The caller's callback runs right away on the confirming thread, while the feed
            // update waits 2000 ms on the background pool and still runs even if the screen is
            // gone by then.
            dialog.setBirthdayCallback { birthday ->
                CoroutineScope(ThreadPools.background()).launch {
                    delay(2000)
                    AutoRefreshFeedTask.getInstance().updateBirthday(birthday)
                }
                callback(birthday)
            }
            dialog.setCancelCallback {
                cancelCallBack()
            }
            dialog.setLayoutStyle(layoutStyle)
            dialog.show(it.supportFragmentManager, "AgeGateDialog")
        }
    }

    companion object {
        /**
         * Shared process-wide. The picker fragment writes it and saveBirthday reads it.
         */
        @JvmStatic
        var isAgeDefault = false
    }
}
