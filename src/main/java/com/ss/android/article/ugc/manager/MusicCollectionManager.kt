/*
 * Serves the music store's collection list, paged song lists and favorite toggling by calling HTTP
 * endpoints through the API config from UgcDependencies and parsing the replies with Gson. Each
 * public method creates a MutableLiveData and launches a coroutine. That coroutine calls the
 * matching suspend request method, which runs on the IO dispatcher. It then posts a
 * SuccessResponse, EmptyResponse or ErrorResponse based on the result. Exceptions raised while
 * requesting and parsing are caught and carried in the returned object's exception field. The
 * launching method turns that field into an ErrorResponse. The object keeps no fields of its own.
 */
package com.ss.android.article.ugc.manager

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.article.ugc.bean.MusicStoreMainResp
import com.ss.android.article.ugc.bean.MusicStoreSongsFavoriteResp
import com.ss.android.article.ugc.bean.MusicStoreSongsResp
import com.ss.android.article.ugc.service.MusicRepository
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.repository.SongListType
import com.ss.android.buzz.BuzzMusic
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import com.ss.android.utils.networkenhance.response.ApiResponse
import com.ss.android.utils.networkenhance.response.EmptyResponse
import com.ss.android.utils.networkenhance.response.ErrorResponse
import com.ss.android.utils.networkenhance.response.SuccessResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

object MusicCollectionManager : MusicRepository {
    /**
     * Copies the page-level imprId, as a string, onto every song in the page, so each song carries
     * the impression id of the response that delivered it.
     */
    private fun bindCollectionToSongs(songs: MusicStoreSongsResp) {
        songs.data.forEach {
            it.imprId = songs.imprId.toString()
        }
    }

    override fun fetchCollectionList(
        sessionImprId: Long,
        traceId: String
    ): LiveData<ApiResponse<MusicStoreMainResp>> {
        val result = MutableLiveData<ApiResponse<MusicStoreMainResp>>()
        // The scope is created per call and not tied to any lifecycle, so the request runs to
        // completion even with no observer; postValue delivers the result whatever thread
        // finishes.
        CoroutineScope(ThreadPools.mainDispatcher()).launch {
            val resp = requestCollectionList(sessionImprId, traceId)
            // Overwrites code with 0 for every outcome, including the placeholder object built in
            // the catch branch.
            resp.code = 0
            val categoryList = resp.category
            val topItem = resp.topItem
            when {
                // Top items count as content even when the response is not flagged as successful
                (resp.isSuccess && categoryList != null && categoryList.isNotEmpty()) || !topItem?.songs.isNullOrEmpty() -> result.postValue(
                    SuccessResponse(resp))
                // Empty needs a successful reply with a non-null empty category list and a present
                // top item whose songs list is empty. For example, success with category = [] and
                // topItem = null falls through to the error branch with
                // RuntimeException("unknown_error"), because the exception field is null.
                resp.isSuccess && (categoryList != null && categoryList.isEmpty() && topItem != null && topItem.songs?.isEmpty() == true) -> result.postValue(
                    EmptyResponse())
                else -> result.postValue(
                    ErrorResponse(resp.exception ?: RuntimeException("unknown_error")))
            }
        }
        return result
    }

    /**
     * A permissionStatus of 403 is checked before isSuccess, so it surfaces as ForbiddenException
     * rather than ServerRespException. A successful reply with null data fails at the !! and is
     * caught like any other exception.
     */
    suspend fun requestCollectionList(sessionImprId: Long, traceId: String) =
        withContext(ThreadPools.ioDispatcher()) {
            val config = UgcDependencies.get().getApiConfig()
            val url = Uri.parse("https://${config.host}/api/${config.apiVersion}/music/collection_list")
                .buildUpon().apply {
                    appendQueryParameter("session_impr_id", sessionImprId.toString())
                    appendQueryParameter("trace_id", traceId)
                }.toString()
            return@withContext try {
                GsonProvider.get().run {
                    val resp = config.httpClient.get(url)
                    val type = object : TypeToken<BaseResp<MusicStoreMainResp>>() {}.type
                    val emojiResp = fromJson<BaseResp<MusicStoreMainResp>>(resp, type)
                    if (emojiResp.permissionStatus == 403) {
                        throw ForbiddenException(emojiResp.permissionStatus)
                    }
                    // The raw reply is re-parsed into a JSON tree so the ServerRespException
                    // carries the server's full body alongside its error code.
                    if (!emojiResp.isSuccess) {
                        throw ServerRespException(
                            emojiResp.errorCode,
                            null,
                            JsonParser().parse(resp),
                            null
                        )
                    }
                    emojiResp.data!!
                }
            } catch (e: Exception) {
                MusicStoreMainResp(exception = e)
            }
        }

    /**
     * isInFavorite is the song's current state; the request sends the opposite action.
     */
    override fun toggleFavorite(
        song: BuzzMusic,
        isInFavorite: Boolean
    ): LiveData<ApiResponse<MusicStoreSongsFavoriteResp>> {
        val result = MutableLiveData<ApiResponse<MusicStoreSongsFavoriteResp>>()
        CoroutineScope(ThreadPools.mainDispatcher()).launch {
            val resp = requestFavoriteToggle(song, isInFavorite)
            // The error branch only runs when exception is non-null, so the RuntimeException
            // fallback is never reached here.
            if (resp.exception != null) {
                result.postValue(ErrorResponse(resp.exception ?: RuntimeException("unknown_error")))
            } else {
                result.postValue(SuccessResponse(resp))
            }
        }
        return result
    }

    suspend fun requestFavoriteToggle(song: BuzzMusic, isInFavorite: Boolean) =
        withContext(ThreadPools.ioDispatcher()) {
            val config = UgcDependencies.get().getApiConfig()
            val url = Uri.parse("https://${config.host}/api/${config.apiVersion}/action/push")
                .buildUpon().toString()
            return@withContext try {
                val jsonObject = JSONObject().apply {
                    // Timestamp is sent in whole seconds since the epoch.
                    put("time", System.currentTimeMillis() / 1000L)
                    put("action_type", if (isInFavorite) "unfavorite" else "favorite")
                    put("target_type", "song")
                    put("song_id", song.id)
                }
                val jsonArray = JSONArray().apply {
                    put(jsonObject)
                }
                val params = JSONObject().apply {
                    put("actions", jsonArray)
                }
                // The reply body is ignored; success is judged only by whether post throws.
                config.httpClient.post(url, params.toString())
                // For example, isInFavorite = true sends "unfavorite" and reports isAddToFavorite
                // = false. On failure the catch branch reports the unchanged state with the
                // exception.
                MusicStoreSongsFavoriteResp(
                    song = song,
                    isAddToFavorite = !isInFavorite
                )
            } catch (e: Exception) {
                MusicStoreSongsFavoriteResp(
                    song = song,
                    isAddToFavorite = isInFavorite,
                    exception = e
                )
            }
        }

    override fun fetchSongList(
        categoryId: Long,
        sessionImprId: Long,
        offset: Int,
        type: SongListType,
        traceId: String
    ): LiveData<ApiResponse<MusicStoreSongsResp>> {
        val result = MutableLiveData<ApiResponse<MusicStoreSongsResp>>()
        // Unlike the other two fetches this launches on Dispatchers.Default; postValue still hands
        // the value to the main thread.
        CoroutineScope(Dispatchers.Default).launch {
            val resp = requestSongList(categoryId, sessionImprId, offset, type, traceId)
            // Records the requested offset under categoryId on every response, including error
            // placeholders.
            resp.indexMap[categoryId] = offset
            when {
                // A successful favorites page is reported as success even when it has no songs, so
                // only non-favorite lists ever produce EmptyResponse.
                resp.isSuccess && (resp.data.isNotEmpty() || type == SongListType.FAVORITES) -> result.postValue(
                    SuccessResponse(resp))
                resp.isSuccess && resp.data.isEmpty() -> result.postValue(EmptyResponse())
                else -> result.postValue(
                    ErrorResponse(resp.exception ?: RuntimeException("unknown_error")))
            }
        }
        return result
    }

    suspend fun requestSongList(
        collectionId: Long,
        sessionImprId: Long,
        offset: Int,
        type: SongListType,
        traceId: String
    ) = withContext(ThreadPools.ioDispatcher()) {
        val config = UgcDependencies.get().getApiConfig()
        // Both URLs request pages of 10 songs. The favorites URL sends only offset and count, so
        // collectionId, sessionImprId and traceId are unused for FAVORITES.
        val url = if (type != SongListType.FAVORITES) Uri.parse("https://${config.host}/api/${config.apiVersion}/music/song_list")
            .buildUpon()
            .appendQueryParameter("offset", offset.toString())
            .appendQueryParameter("trace_id", traceId)
            .appendQueryParameter("session_impr_id", sessionImprId.toString())
            .appendQueryParameter("collection_id", collectionId.toString())
            .appendQueryParameter("count", 10.toString()).toString() else Uri.parse("https://${config.host}/api/${config.apiVersion}/music/favorite_list")
            .buildUpon()
            .appendQueryParameter("offset", offset.toString())
            .appendQueryParameter("count", 10.toString()).toString()
        return@withContext try {
            GsonProvider.get().run {
                val resp = config.httpClient.get(url)
                val type = object : TypeToken<BaseResp<MusicStoreSongsResp>>() {}.type
                val emojiResp = fromJson<BaseResp<MusicStoreSongsResp>>(resp, type)
                if (emojiResp.permissionStatus == 403) {
                    throw ForbiddenException(emojiResp.permissionStatus)
                }
                if (!emojiResp.isSuccess) {
                    throw ServerRespException(
                        emojiResp.errorCode,
                        null,
                        JsonParser().parse(resp),
                        null
                    )
                }
                // Stamping the imprId happens only on successful parses; error placeholders get no
                // per-song binding.
                emojiResp.data!!.apply {
                    this@MusicCollectionManager.bindCollectionToSongs(this)
                }
            }
        } catch (e: Exception) {
            MusicStoreSongsResp(exception = e)
        }
    }
}
