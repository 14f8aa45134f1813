/*
 * Holds two mutable Gson-mapped switches, enable_launch_reverse and enable_feed_replace, both
 * defaulting to false.
 */
package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.google.gson.annotations.SerializedName

class ReverseFeedConfig(

    @SerializedName("enable_launch_reverse")
    var enableNULaunchReverse:Boolean = false,

    @SerializedName("enable_feed_replace")
    var enableNUFeedReplace:Boolean = false)
