package com.ss.android.buzz.pushsetting.model

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.pushsetting.event.PushSettingNotifyEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ServerRespException

/**
 * The server's push settings, read from the notification settings profile.
 */
object WoBuzzPushSettingApi {

    /**
     * One section of settings; the JSON "settings" array maps to itemModels.
     */
    class Model(
        @SerializedName("key")
        var key: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("settings")
        var itemModels: List<SettingItemModel>? = null
    )

    // Any failure comes back in the response's error, not thrown.
    fun fetchSettings(): PushSettingResponse {
        return try {
            val response = FrameApiClient.getAsString(NetworkApiHolder.buildUrl("/settings_notification/profile"))
            val resp: BaseResp<PushSettingResponse> = GsonProvider.getDefaultGson()
                .fromJson(response, object : TypeToken<BaseResp<PushSettingResponse>>() {}.type)
            if (!resp.isSuccess) {
                throw ServerRespException(resp.errorCode, response = com.google.gson.JsonParser().parse(response))
            }
            resp.data ?: PushSettingResponse()
        } catch (e: Exception) {
            PushSettingResponse(error = e)
        }
    }

    /**
     * Sends a switch changed on the page (its key and status, 1 on or 4 off) to the server, which
     * keeps it; the outcome is logged.
     */
    fun updateSetting(key: Int, status: Int) {
        val start = System.currentTimeMillis()
        val event = try {
            val response = FrameApiClient.postForm2(NetworkApiHolder.buildUrl("/settings_notification/update"),
                forms = mapOf("key" to key.toString(), "status" to status.toString()))
            val resp: BaseResp<Any> = GsonProvider.getDefaultGson().fromJson(response, object : TypeToken<BaseResp<Any>>() {}.type)
            PushSettingNotifyEvent(code = resp.errorCode?.toString(), msg = resp.errorMessage, result = if (resp.isSuccess) "success" else "fail",
                type = key, status = status, duration = System.currentTimeMillis() - start)
        } catch (e: Exception) {
            PushSettingNotifyEvent(exception = e.toString(), result = "fail", type = key, status = status)
        }
        AsyncEventReporter.report(event)
    }
}
