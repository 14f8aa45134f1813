package com.ss.android.buzz.uggather.ug.ratealert

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import org.json.JSONObject

/**
 * The rate alerts come from the server's alert channel, which no code of this build fetches, so no
 * alert is ever due and tryShow shows nothing. The rate page gets the app's own info.
 */
@ServiceBinding(RateAlertService::class)
class RateAlertServiceImpl : RateAlertService {
    override fun tryShow() {
    }

    override fun getRateAlertData(): JSONObject {
        val app = AppContextHolder.get()
        return JSONObject()
            .put("app_name", app.appName)
            .put("aid", app.aid)
            .put("version_name", app.versionName)
            .put("version_code", app.versionCode)
            .put("channel", app.channel)
    }
}
