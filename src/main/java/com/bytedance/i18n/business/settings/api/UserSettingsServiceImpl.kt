/*
 * Each call starts its own coroutine on the IO pool and returns its Deferred at once, so callers
 * await the result rather than block. Reads parse the response as a BaseResp wrapping
 * UserSettings, and writes send the settings as one flat JSON object. Any Exception on the way
 * becomes the call's failure value (null or false) instead of reaching the caller.
 */
package com.bytedance.i18n.business.settings.api

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/** Reads the user's settings from GET /user/settings and writes them with POST /user/settings/update. */
@ServiceBinding(UserSettingsService::class)
class UserSettingsServiceImpl : UserSettingsService {
    override fun fetchSettings(keys: List<String>): Deferred<UserSettingsService.UserSettings?> =
        CoroutineScope(ThreadPools.io()).async {
            try {
                val response = FrameApiClient.getAsString(NetworkApiHolder.buildUrl("/user/settings"),
                    mapOf("keys" to keys.joinToString(",")))
                val resp: BaseResp<UserSettingsService.UserSettings> = GsonProvider.getDefaultGson()
                    .fromJson(response, object : TypeToken<BaseResp<UserSettingsService.UserSettings>>() {}.type)
                // A response that reports failure also gives null, just as an exception does.
                if (resp.isSuccess) resp.data else null
            } catch (e: Exception) {
                null
            }
        }

    override fun uploadSettings(settings: Map<String, String>): Deferred<Boolean> =
        CoroutineScope(ThreadPools.io()).async {
            try {
                // Each entry becomes one string property of the body.
                val body = JsonObject().apply { settings.forEach { (key, value) -> addProperty(key, value) } }
                val response = FrameApiClient.postJsonAsString(NetworkApiHolder.buildUrl("/user/settings/update"), json = body)
                GsonProvider.getDefaultGson().fromJson(response, BaseResp::class.java).isSuccess
            } catch (e: Exception) {
                false
            }
        }
}
