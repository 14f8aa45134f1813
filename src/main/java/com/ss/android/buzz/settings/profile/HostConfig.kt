package com.ss.android.buzz.settings.profile

import com.google.gson.annotations.SerializedName

/**
 * A list of hosts from settings, in their order of preference.
 */
class HostConfig(
    @SerializedName("hosts")
    private val hosts: List<String>? = null
) {
    fun get(): List<String> = hosts ?: emptyList()
}
