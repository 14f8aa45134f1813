package com.bytedance.i18n.business.framework.services.api.eventlog

import android.content.Context
import com.bytedance.i18n.applog.AppLogApi
import com.bytedance.i18n.di.ServiceBinding
import org.json.JSONObject

@ServiceBinding(EventLogService::class)
class EventLogServiceImpl : EventLogService {
    override fun logEvent(context: Context?, name: String, params: JSONObject?) =
        AppLogApi.getEventLogger().onEvent(context, name, params)

    /** The listeners that wait for the device id hear it again, if the app log has one. */
    override fun update(context: Context) = AppLogApi.getInitializer().init(context)
}
