package com.ss.android.framework.retrofit.api

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import org.json.JSONObject

/** Asks the server for the download url of a video with the share logo on it. */
interface VideoLogoService {
    /** The url, or null when the server has none; a failed request throws. */
    fun fetchLogo(videoId: String, logoName: String, withLogo: Int): String?
}

@ServiceBinding(VideoLogoService::class)
class VideoLogoServiceImpl : VideoLogoService {
    override fun fetchLogo(videoId: String, logoName: String, withLogo: Int): String? {
        val response = FrameApiClient.getAsString(
            NetworkApiHolder.buildUrl("/api/video/logo"),
            mapOf("video_id" to videoId, "logo_name" to logoName, "with_logo" to withLogo.toString())
        )
        return JSONObject(response).optJSONObject("data")?.takeUnless { it.isNull("url") }?.optString("url")
    }
}
