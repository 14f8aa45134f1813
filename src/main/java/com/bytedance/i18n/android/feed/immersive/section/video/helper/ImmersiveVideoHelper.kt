package com.bytedance.i18n.android.feed.immersive.section.video.helper

import com.bytedance.i18n.android.common.video.bitrate.model.BitrateInfo
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.videoframework.mediaview.MediaViewResult
import com.ss.android.application.article.video.bitrate.BitrateItem
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import org.json.JSONObject

/**
 * What a video controller derives from the item it plays: the player's tag, whether a rendition's
 * url has expired, and the parameters of the play that its recorder keeps.
 */
object ImmersiveVideoHelper {
    private const val TAG = "ImmersiveVideoHelper"

    /** The player is tagged with the item's group, so its logs name the item. */
    fun getPlayTag(model: VideoCoverModel): String = model.groupId.toString()

    /** The url of the rendition expires at its expire time, in seconds; 0 means it never does. */
    fun isUrlExpired(item: BitrateItem?): Boolean {
        val expireTime = item?.expireTime ?: return false
        return expireTime > 0 && expireTime * 1000 < System.currentTimeMillis()
    }

    fun buildPlayParams(model: VideoCoverModel, bitrateInfo: BitrateInfo, info: MediaViewResult): JSONObject =
        JSONObject()
            .put("group_id", model.groupId)
            .put("definition", bitrateInfo.bitrateItem?.text)
            .put("auto_selected", bitrateInfo.isAutoSelected)
            .put("play_key", info.key)

    fun reportPlayInfo(model: VideoCoverModel, bitrateInfo: BitrateInfo, info: MediaViewResult, fullScreen: Boolean) {
        CoreUtils.logger.info(TAG, "play ${model.groupId} ${bitrateInfo.bitrateItem?.text} ${info.key} fullScreen=$fullScreen")
    }
}
