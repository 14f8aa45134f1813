package com.bytedance.i18n.browser.service.bridge

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ss.android.buzz.settings.IBrowserLocalSettings
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Sends the hobbies that a page picked to the user's profile, as the interest picker does
 * ({"hobbies":[{"tag":...}]}, with the post they were picked on when one is set); the callback
 * runs once the request is over, whatever its answer.
 */
@ServiceBinding(HobbyBridge::class)
class ServerHobbyBridge : HobbyBridge {
    private var groupId: Long? = null

    override fun sendHobbies2Server(hobbies: JsonArray, callback: () -> Unit) {
        val body = JsonObject().apply {
            add("hobbies", hobbies)
            groupId?.let { addProperty("group_id", it) }
        }
        GlobalScope.launch(ThreadPools.dispatcher()) {
            try {
                FrameApiClient.postJsonString(NetworkApiHolder.buildUrl("/user/profile"), null, null, body.toString())
            } catch (e: Exception) {
                // A failed request is dropped; the picks stay saved on the device.
            }
            callback()
        }
    }

    override fun setGroupId(groupId: Long?) {
        this.groupId = groupId
    }

    override fun getHobbies(): JsonArray = obtainLocalSettings(IBrowserLocalSettings::class).getSelectedHobbies() ?: JsonArray()
}
