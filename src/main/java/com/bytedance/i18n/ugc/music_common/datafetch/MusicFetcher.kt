/*
 * Fetches music lists from the server on the IO thread pool and keeps the results in two in-memory
 * maps. Favorite pages are requested by offset, with the next offset taken from the cached page's
 * cursor, and a page that continues the cache is merged onto it. AI recommendations are cached
 * under the request parameter's string form. On a miss, the network request is tried with the
 * upload key first, then again without it as a hot-music request. Fetches turn failures and empty
 * lists into null instead of throwing, and favorite toggles are posted as single-action batches
 * that return a success flag.
 */
package com.bytedance.i18n.ugc.music_common.datafetch

import android.os.SystemClock
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.network.ApiHostProvider
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils.UrlBuilder
import com.bytedance.i18n.ugc.event.tech.report
import com.bytedance.i18n.ugc.event.tech.ActionType
import com.bytedance.i18n.ugc.music_common.datafetch.bean.AiMusicParam
import com.bytedance.i18n.ugc.music_common.datafetch.bean.FetchType
import com.bytedance.i18n.ugc.music_common.datafetch.bean.HotMusicParam
import com.bytedance.i18n.ugc.music_common.datafetch.bean.MusicFullyResp
import com.bytedance.i18n.ugc.music_common.datafetch.bean.MusicPagingResp
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.ExceptionUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

object MusicFetcher {

    /**
     * Keyed by the request parameter's toString(); only non-empty successful responses are stored,
     * and nothing in this object removes them.
     */
    private val musicCache: MutableMap<String, MusicFullyResp> = mutableMapOf()

    /**
     * Holds at most the FAVORITE_KEY entry: the merged favorite list so far, whose cursor drives
     * the next load-more.
     */
    private val favoriteCache = mutableMapOf<String, MusicPagingResp>()

    private val fetchMusicApi get() = ClassRegistry.require(ApiHostProvider::class.java, 685, 1).buildUrl("/music/multi_song_list")
    private val fetchFavoriteApi get() = ClassRegistry.require(ApiHostProvider::class.java, 685, 1).buildUrl("/music/favorite_list")
    private val pushActionApi get() = ClassRegistry.require(ApiHostProvider::class.java, 685, 1).buildUrl("/action/push")

    /**
     * Gson type tokens keep the generic BaseResp argument available at runtime for fromJson.
     */
    private val kType_Json =
        object : TypeToken<BaseResp<MusicFullyResp>>() {}.type

    private val kType_MusicResp_Json =
        object : TypeToken<BaseResp<MusicPagingResp>>() {}.type

    private const val FAVORITE_KEY = "favorite_music"

    // Puts the cached earlier pages in front when the new page directly continues them.
    private fun prependCachedFavorites(dataResp: MusicPagingResp, cacheKey: String): MusicPagingResp {
        val prevCache = favoriteCache[cacheKey]
        val prevList = prevCache?.musicList

        // Example: the cache holds 10 songs and the next page brings 10 with cursor 20; 20 - 10 =
        // 10 matches, giving 20 songs. A refresh at offset 0 that returns cursor 10 gives 0, so
        // the old list is dropped.
        if (prevList != null && prevList.size == dataResp.cursor - dataResp.musicList.size) {
            dataResp.musicList.addAll(0, prevList)
        }
        return dataResp
    }

    suspend fun fetchFavoriteList(fetchType: FetchType): MusicPagingResp? = withContext(ThreadPools.io()) {
        // Any fetch type other than LOAD_MORE restarts at offset 0, and load-more with no cache
        // also starts at 0. Each request asks for 10 songs.
        val nextOffset = if (fetchType == FetchType.LOAD_MORE) favoriteCache[FAVORITE_KEY]?.cursor ?: 0 else 0

        val url = UrlBuilder.from(fetchFavoriteApi).addParam("offset", nextOffset).addParam("count", 10).build()
        try {
            val resultJson = FrameApiClient.getAsString(url)

            val musicResp = GsonProvider.getDefaultGson().fromJson<BaseResp<MusicPagingResp>>(resultJson, kType_MusicResp_Json)

            if (musicResp.permissionStatus == 403) {
                throw ForbiddenException(musicResp.permissionStatus)
            }

            if (!musicResp.isSuccess) {
                throw ServerRespException(musicResp.errorCode, response = com.google.gson.JsonParser().parse(resultJson))
            }

            // A missing data field throws and ends as null. An empty page also yields null and
            // leaves the cache untouched, so a further load-more repeats the same offset.
            return@withContext musicResp.data!!
                .takeUnless { it.musicList.isEmpty() }
                ?.also { it.musicList.forEach { music -> music.type = "favourite" } }
                ?.let { it ->
                    it.copy()
                }
                ?.let { prependCachedFavorites(it, FAVORITE_KEY) }
                ?.also { cacheResp ->
                    // refresh cache
                    favoriteCache[FAVORITE_KEY] = cacheResp
                }
        } catch (t: RuntimeException) {
            return@withContext null
        } catch (t: IOException) {
            return@withContext null
        }
    }

    suspend fun fetchAiMusic(param: AiMusicParam): MusicFullyResp? {
        val startTime = SystemClock.elapsedRealtime()
        val cacheKey = param.toString()
        val cache = musicCache[cacheKey]
        // A cache hit skips the network and is reported with the time elapsed since startTime.
        if (cache != null) {
            report(ActionType.FETCH_MUSIC_FROM_CACHE, startTime)
            return cache
        }

        val requestParams = buildAiMusicRequest(param.tosKey, param.contentDurationInMs, param.musicCount)
        val result = fetchAiMusicFromNet(cacheKey, requestParams)
        report(ActionType.FETCH_MUSIC_FROM_NET, startTime, if (result == null) "fetching ai music failed" else null)
        // When the upload-based request fails, the fallback is a hot-music request without the
        // upload key, cached under its own key and not reported.
        if (result != null) {
            return result
        }
        // Fetch again
        return fetchAiMusicByRequest(
            HotMusicParam(
                contentDurationInMs = param.contentDurationInMs,
                musicCount = param.musicCount
            )
        )
    }

    suspend fun fetchAiMusicByRequest(param: HotMusicParam): MusicFullyResp? {
        val cacheKey = param.toString()
        val cache = musicCache[cacheKey]
        if (cache != null) {
            return cache
        }
        // Passing null as tosKey makes the body a music_type 2 request without zip_uri.
        val requestParams = buildAiMusicRequest(null, param.contentDurationInMs, param.musicCount)
        return fetchAiMusicFromNet(cacheKey, requestParams)
    }

    private fun buildAiMusicRequest(tosKey: String?, contentDurationInMs: Long?, musicCount: Int): String {
        val params = JSONObject()
        // music_type is 1 when an upload key is given and 2 otherwise; put with a null value drops
        // zip_uri. Example: a null key, 15000 ms and 5 songs give music_type 2, duration 15000,
        // num_recommend 5.
        params.put("music_type", if (tosKey != null) 1 else 2)
        params.put("zip_uri", tosKey)
        if (contentDurationInMs != null) {
            params.put("duration", contentDurationInMs)
        }
        params.put("num_recommend", musicCount)
        return params.toString()
    }

    suspend fun fetchAiMusicFromNet(key: String, body: String): MusicFullyResp? {
        return withContext(ThreadPools.io()) {
            val url = fetchMusicApi
            try {
                val resultJson = FrameApiClient.postJsonString(url, null, null, body)

                val musicResp = GsonProvider.getDefaultGson().fromJson<BaseResp<MusicFullyResp>>(resultJson, kType_Json)

                if (musicResp.permissionStatus == 403) {
                    throw ForbiddenException(musicResp.permissionStatus)
                }

                if (!musicResp.isSuccess) {
                    throw ServerRespException(musicResp.errorCode, response = com.google.gson.JsonParser().parse(resultJson))
                }

                // Only a non-empty list is cached and returned; any Exception, including a missing
                // data field, results in null.
                return@withContext musicResp.data!!
                    .takeUnless { it.musicList.isEmpty() }
                    ?.also { cacheResp ->
                        // refresh fetch data
                        musicCache[key] = cacheResp
                    }
            } catch (t: Exception) {
                return@withContext null
            }
        }
    }

    suspend fun pushFavoriteAction(musicId: Long, toFavorite: Boolean) = withContext(ThreadPools.io()) {
        val url = pushActionApi

        val action = JSONObject().apply {
            // Seconds since the epoch.
            put("time", System.currentTimeMillis() / 1000)
            put("action_type", if (toFavorite) "favorite" else "unfavorite")
            put("target_type", "song")
            put("song_id", musicId)
        }
        val actions = JSONArray().apply {
            put(action)
        }
        val root = JSONObject().apply {
            put("actions", actions)
        }.toString()
        // A RuntimeException or IOException from the post or from ExceptionUtils.check yields
        // false; otherwise the result is true.
        try {
            val resultJson = FrameApiClient.postJsonString(url, null, null, root)
            ExceptionUtils.check(resultJson)
        } catch (t: RuntimeException) {
            return@withContext false
        } catch (t: IOException) {
            return@withContext false
        }
        return@withContext true
    }

}
