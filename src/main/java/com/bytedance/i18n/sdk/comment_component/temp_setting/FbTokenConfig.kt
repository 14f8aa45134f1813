/*
 * Holds two Gson-mapped switches, fix_fb_token and modify_fb_init, each defaulting to false when
 * absent.
 */
package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.google.gson.annotations.SerializedName

class FbTokenConfig(
    @SerializedName("fix_fb_token")
    val fixFBToken: Boolean = false,

    @SerializedName("modify_fb_init")
    val modifyInit: Boolean = false
)
