/*
 * Fetches the due alert on the IO pool and parses the reply as a success-flagged envelope. It then
 * switches to the main thread to show the dialog on the top activity. The rate page's info is
 * built on demand from the app context.
 */
package com.ss.android.buzz.uggather.ug.ratealert

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.uggather.ug.ratealert.view.BuzzAlertInfo
import com.ss.android.buzz.uggather.ug.ratealert.view.view.BuzzRateDialog
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Asks the server for the rate alert that is due (`/alert/rate`, an address of our choosing: nothing in the code
 * names one) and shows it on the page on top. The rate page gets the app's own info.
 */
@ServiceBinding(RateAlertService::class)
class RateAlertServiceImpl : RateAlertService {
    override fun tryShow() {
        GlobalScope.launch(ThreadPools.ioDispatcher()) {
            // A thrown exception, a reply that is not a success or missing data all give null, and
            // then the coroutine ends with nothing shown.
            val info = try {
                val resp: BaseResp<BuzzAlertInfo> = GsonProvider.getDefaultGson().fromJson(
                    FrameApiClient.getAsString(NetworkApiHolder.buildUrl("/alert/rate")),
                    object : TypeToken<BaseResp<BuzzAlertInfo>>() {}.type
                )
                if (resp.isSuccess) resp.data else null
            } catch (e: Exception) {
                null
            } ?: return@launch
            withContext(Dispatchers.Main) {
                // The top activity is read on the main thread only after the fetch returns; if it
                // is not a FragmentActivity, the alert is dropped.
                val activity = ActivityStack.getTopActivity() as? FragmentActivity ?: return@withContext
                // The tag "rate_alert" names the dialog in the activity's fragment manager.
                BuzzRateDialog.newInstance(info).show(activity.supportFragmentManager, "rate_alert")
            }
        }
    }

    override fun getRateAlertData(): JSONObject {
        // Each call builds a new object with five fields read from the app context.
        val app = AppContextHolder.get()
        return JSONObject()
            .put("app_name", app.appName)
            .put("aid", app.aid)
            .put("version_name", app.versionName)
            .put("version_code", app.versionCode)
            .put("channel", app.channel)
    }
}
