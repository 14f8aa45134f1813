/*
 * Carries push settings that Gson reads under the snake_case keys given in each @SerializedName,
 * with a constructor default for every property. Some properties are public vals. The rest are
 * private and read through getter functions. isOpenUrlAllowed checks an open url against the
 * startPushActivityNeedAddFlagsRule list. equals, hashCode and toString are written out by hand
 * over all eleven properties, so any new property must be added to all three.
 */
package com.ss.android.application.app.settings.model

import android.net.Uri
import com.google.gson.annotations.SerializedName

class PushNormalSetting(
    @SerializedName("enable_push_compress_big_image")
    val enablePushCompressBigImage: Boolean = false,
    @SerializedName("start_push_activity_need_add_flags_rule")
    val startPushActivityNeedAddFlagsRule:List<String> = emptyList(),
    @SerializedName("push_compress_big_image_width_threshold")
    val pushCompressBigImageWidthThreshold:Int = 720,

    @SerializedName("enable_fix_push_open_url_invisible_string")
    private val enableFixInvisibleStringPushOpenUrl: Boolean = false,

    @SerializedName("enable_send_channel_fail_event")
    private val enableSendChannelFailEvent: Boolean = true,

    @SerializedName("enable_native_style_show_thumbnail")
    private val enableNativeStyleShowThumbnail: Boolean = false,

    @SerializedName("enable_fresco_for_push")
    val enableFrescoForPush: Boolean = false,

    @SerializedName("push_fresco_resize_height")
    private val frescoResizeHeight: Int = 200,

    @SerializedName("custom_push_ui_style")
    private val customPushUIStyle: CustomPushUIStyle = CustomPushUIStyle(),

    @SerializedName("fetch_image_time_out")
    private val fetchImageTimeOut: Int = 0,

    @SerializedName("enable_reuse_large_image_url")
    private val enableReuseLargeImageUrl: Boolean = false
) {

    /**
     * Each private property has a matching getter that returns it unchanged, so callers can read
     * the value but never reassign it.
     */
    fun getEnableFixInvisibleStringPushOpenUrl() = enableFixInvisibleStringPushOpenUrl

    fun getEnableSendChannelFailEvent()=enableSendChannelFailEvent

    fun getEnableNativeStyleShowThumbnail()=enableNativeStyleShowThumbnail

    fun getFrescoResizeHeight():Int{
        return frescoResizeHeight
    }

    fun getCustomPushUIStyle(): CustomPushUIStyle {
        return customPushUIStyle
    }

    fun getFetchImageTimeOut(): Int {
        return fetchImageTimeOut
    }

    fun getEnableReuseLargeImageUrl(): Boolean {
        return enableReuseLargeImageUrl
    }

    /**
     * True when no rule is configured, when the url's host + path equals one of the rules,
     * or when the url can't be parsed.
     */
    fun isOpenUrlAllowed(openUrl:String):Boolean{
        // An empty rule list means there is no restriction, so every url is allowed without being
        // parsed.
        if(startPushActivityNeedAddFlagsRule.isEmpty()){
            return true
        }else{
            try {
                val uri = Uri.parse(openUrl)
                val key = uri.host?.plus(uri.path)?:""
                // Matching is exact string equality, so case and a trailing slash both matter. The
                // first equal rule ends the method with true.
                startPushActivityNeedAddFlagsRule.forEach {
                    if(it == key){
                        return true
                    }
                }
                // A url that parsed but whose key equals none of the rules is rejected.
                return false
            } catch (e: Exception) {
            }
            // Reached only after an exception was thrown above. The exception is swallowed without
            // any logging.
            return true
        }
    }

    /**
     * Compares all eleven properties one by one. The rule list compares element by element in
     * order, and customPushUIStyle defers to CustomPushUIStyle.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PushNormalSetting) return false

        if (enablePushCompressBigImage != other.enablePushCompressBigImage) return false
        if (startPushActivityNeedAddFlagsRule != other.startPushActivityNeedAddFlagsRule) return false
        if (pushCompressBigImageWidthThreshold != other.pushCompressBigImageWidthThreshold) return false
        if (enableFixInvisibleStringPushOpenUrl != other.enableFixInvisibleStringPushOpenUrl) return false
        if (enableSendChannelFailEvent != other.enableSendChannelFailEvent) return false
        if (enableNativeStyleShowThumbnail != other.enableNativeStyleShowThumbnail) return false
        if (enableFrescoForPush != other.enableFrescoForPush) return false
        if (frescoResizeHeight != other.frescoResizeHeight) return false
        if (customPushUIStyle != other.customPushUIStyle) return false
        if (fetchImageTimeOut != other.fetchImageTimeOut) return false
        if (enableReuseLargeImageUrl != other.enableReuseLargeImageUrl) return false

        return true
    }

    /**
     * Folds the same properties as equals, in the same order, multiplying by 31 at each step, with
     * booleans counted as 1 or 0. This keeps equal objects at equal hashes. For example,
     * enablePushCompressBigImage true starts the result at 1, and an empty rule list (hash 1) then
     * gives 31*1+1 = 32.
     */
    override fun hashCode(): Int {
        var result = if (enablePushCompressBigImage) 1 else 0
        result = 31 * result + startPushActivityNeedAddFlagsRule.hashCode()
        result = 31 * result + pushCompressBigImageWidthThreshold
        result = 31 * result + (if (enableFixInvisibleStringPushOpenUrl) 1 else 0)
        result = 31 * result + (if (enableSendChannelFailEvent) 1 else 0)
        result = 31 * result + (if (enableNativeStyleShowThumbnail) 1 else 0)
        result = 31 * result + (if (enableFrescoForPush) 1 else 0)
        result = 31 * result + frescoResizeHeight
        result = 31 * result + customPushUIStyle.hashCode()
        result = 31 * result + fetchImageTimeOut
        result = 31 * result + (if (enableReuseLargeImageUrl) 1 else 0)
        return result
    }

    /**
     * Prints private properties too, under their Kotlin names rather than their JSON keys.
     */
    override fun toString(): String {
        return "PushNormalSetting(enablePushCompressBigImage=$enablePushCompressBigImage, startPushActivityNeedAddFlagsRule=$startPushActivityNeedAddFlagsRule, pushCompressBigImageWidthThreshold=$pushCompressBigImageWidthThreshold, enableFixInvisibleStringPushOpenUrl=$enableFixInvisibleStringPushOpenUrl, enableSendChannelFailEvent=$enableSendChannelFailEvent, enableNativeStyleShowThumbnail=$enableNativeStyleShowThumbnail, enableFrescoForPush=$enableFrescoForPush, frescoResizeHeight=$frescoResizeHeight, customPushUIStyle=$customPushUIStyle, fetchImageTimeOut=$fetchImageTimeOut, enableReuseLargeImageUrl=$enableReuseLargeImageUrl)"
    }
}
