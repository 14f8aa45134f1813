/*
 * Reads and changes the messaging privacy setting through one server path: a GET reads it, a form
 * POST changes it, and the default Gson parses each response as a BaseResp.
 */
package com.bytedance.i18n.im.privacy

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.privacy.model.SettingItem
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp

/**
 * Reads and changes the messaging privacy setting on the server. Every failure gives null or
 * false.
 */
class PrivacySettingRepository {
    fun fetchSettingItem(): SettingItem? = try {
        val response = FrameApiClient.getAsString(NetworkApiHolder.buildUrl(PATH))
        val resp: BaseResp<SettingItem> = GsonProvider.getDefaultGson()
            .fromJson(response, object : TypeToken<BaseResp<SettingItem>>() {}.type)
        // A response whose success flag is off yields null even when it carries data.
        if (resp.isSuccess) resp.data else null
    } catch (e: Exception) {
        null
    }

    fun updateSetting(id: Int, value: Int): Boolean = try {
        // Both values are sent as decimal strings; for example, id 3 and value 5 post id=3 and
        // value=5.
        val response = FrameApiClient.postForm2(
            NetworkApiHolder.buildUrl(PATH),
            forms = mapOf("id" to id.toString(), "value" to value.toString())
        )
        GsonProvider.getDefaultGson().fromJson(response, BaseResp::class.java).isSuccess
    } catch (e: Exception) {
        false
    }

    companion object {
        private const val PATH = "/im/privacy_setting"
    }
}
