/*
 * Fetches the user's notification settings from the server on the IO pool and copies the message
 * push switch into IMLocalSettings. The response is parsed as BaseResp<NotificationSettings> and
 * walked from sections to items to find one status. Every failure, including the exceptions thrown
 * here, is swallowed by the outer catch, so callers never see an error and the stored setting
 * simply stays as it was.
 */
package com.bytedance.i18n.im.notification

import android.net.Uri
import com.bytedance.i18n.im.settings.IMLocalSettings
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.withContext

object NotificationSettingsRepository {

    suspend fun fetchNotificationSettings() {
        withContext(ThreadPools.io()) {
            try {
                val builder = Uri.parse(NetworkApiHolder.buildUrl("/settings_notification/profile")).buildUpon()
                val url = builder.toString()
                val response = FrameApiClient.getAsString(url)
                val resp: BaseResp<NotificationSettings> = GsonProvider.getDefaultGson()
                    .fromJson(response, object : TypeToken<BaseResp<NotificationSettings>>() {}.type)
                // A 403 permission status or an unsuccessful response throws, but the catch below
                // absorbs it; a null data field ends the same way through the not-null assertion.
                if (resp.permissionStatus == 403) {
                    throw ForbiddenException(resp.permissionStatus)
                }
                if (!resp.isSuccess) {
                    throw ServerRespException(resp.errorCode, response = com.google.gson.JsonParser().parse(response))
                }
                // Message push switch: section "message_notification", item 206
                val status = resp.data!!.notificationSettings
                    ?.firstOrNull { it.key == "message_notification" }
                    ?.itemModels
                    ?.firstOrNull { it.key == 206 }
                    ?.status
                // Status 1 turns the push setting on and 4 turns it off; any other value, or a
                // missing section or item, leaves it unchanged.
                if (status != null) {
                    if (status == 1) {
                        IMLocalSettings.getInstance().setPushSetting(true)
                    } else if (status == 4) {
                        IMLocalSettings.getInstance().setPushSetting(false)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
}
