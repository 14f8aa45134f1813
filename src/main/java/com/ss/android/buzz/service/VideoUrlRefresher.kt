/*
 * Implements both video url services through one request path. fetchUrlList and
 * fetchVideoModelJson each call fetchData with their own query key, and fetchPlayUrls forwards to
 * fetchUrlList. fetchData runs on the io pool, sends a GET to the url list api and returns the
 * answer's data object. It returns null for any exception raised inside it.
 */
package com.ss.android.buzz.service

import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.BuzzVideo
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.withContext
import java.net.URLEncoder

/**
 * Asks the video url api for a video's current addresses: its url list by video id, or its JSON
 * video model by video ref, from the "data" object of the answer.
 */
@ServiceBinding(of = [DeepFollowConfigImpl::class, VideoUrlService::class])
class VideoUrlRefresher : DeepFollowConfigImpl, VideoUrlService {
    override suspend fun fetchPlayUrls(vid: String) = fetchUrlList(vid)

    /**
     * A missing data object, or a url_list that is absent or not a JSON array, gives null rather
     * than an empty list.
     */
    override suspend fun fetchUrlList(videoId: String): List<BuzzVideo.UrlInfo>? =
        fetchData("video_id", videoId)?.get("url_list")?.takeIf { it.isJsonArray }?.let {
            GsonProvider.gson.fromJson<List<BuzzVideo.UrlInfo>>(it, object : TypeToken<List<BuzzVideo.UrlInfo>>() {}.type)
        }

    /**
     * A video_model sent as a JSON string comes back unquoted; an object or array comes back as
     * its JSON text.
     */
    override suspend fun fetchVideoModelJson(videoRef: String): String? =
        fetchData("video_ref", videoRef)?.get("video_model")?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

    private suspend fun fetchData(key: String, value: String) = withContext(ThreadPools.io()) {
        try {
            // UTF-8 URL encoding keeps characters such as & or = in the value from splitting the
            // query; a space becomes +.
            val url = NetworkApiHolder.getApiUrl(URL_LIST_PATH) + "?" + key + "=" + URLEncoder.encode(value, "UTF-8")
            JsonParser.parseString(NetworkClient.getDefault().get(url)).asJsonObject.getAsJsonObject("data")
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val URL_LIST_PATH = "/api/1/video/get_url_list"
    }
}
