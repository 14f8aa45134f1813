/*
 * Reads hobbies as a JSON array, sends them to a server with an optional completion callback, and
 * sets a nullable group id.
 */
package com.bytedance.i18n.browser.service.bridge

import com.google.gson.JsonArray

interface HobbyBridge {
    fun sendHobbies2Server(hobbies : JsonArray, callback: () -> Unit = {})
    fun setGroupId(groupId: Long?)
    fun getHobbies(): JsonArray
}
