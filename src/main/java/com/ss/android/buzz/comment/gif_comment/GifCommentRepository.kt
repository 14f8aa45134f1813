/*
 * Fetches GIF search results from /materials/search_gif: each method builds the URL, downloads the
 * body as a string through FrameApiClient and parses it with Gson into
 * BaseResp<GIFCommentRsqData>. A 403 permission status becomes ForbiddenException, and any other
 * unsuccessful response becomes ServerRespException. The two methods differ in how they report
 * failure: searchGifs returns null, while searchGifsByTab returns a GIFCommentRsqData flagged
 * isFail.
 */
package com.ss.android.buzz.comment.gif_comment

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.comment.CommentTab
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

object GifCommentRepository {

    /**
     * Built once on first access and then reused, so every response without tabs receives this
     * same list instance.
     */
    private val defaultTabs: ArrayList<CommentTab> by lazy {
        ArrayList<CommentTab>().apply {
            add(CommentTab("trending", "Trending"))
        }
    }

    fun searchGifs(needFilterEmptyUri: Boolean?): GIFCommentRsqData? {
        try {
            val url = CoreUtils.UrlBuilder.newBuilder(NetworkApiHolder.buildApiUrl("/materials/search_gif"))
                .apply {
                    // Only a true flag adds need_filter_empty_uri=true; false and null leave the
                    // parameter out.
                    needFilterEmptyUri?.takeIf { it }?.toString()?.let { filterUri ->
                        addParam("need_filter_empty_uri", filterUri)
                    }
                }.build()
            val body = FrameApiClient.getAsString(url)
            val response: BaseResp<GIFCommentRsqData> = GsonProvider.getDefaultGson().fromJson(
                body, GifSearchResponseType().type
            )

            // Checked before isSuccess so that a 403 surfaces as ForbiddenException rather than as
            // a generic server error.
            if (response.permissionStatus == 403) {
                throw ForbiddenException(response.permissionStatus)
            }

            if (!response.isSuccess) {
                throw ServerRespException(
                    response.errorCode,
                    response = com.google.gson.JsonParser().parse(body)
                )
            }

            // A successful response with null data throws NullPointerException here, and the catch
            // below turns it into null.
            val data = response.data!!
            // Fall back to the built-in tabs when the server sends none.
            if (data.gifCommentTabList.isNullOrEmpty()) {
                data.gifCommentTabList = defaultTabs
            }
            return data
        } catch (e: Exception) {
            // Network, parse and server failures all end here, so callers see only null and cannot
            // tell them apart.
            return null
        }
    }

    /**
     * Requests one page of one tab: offset is always sent, while tab_key and query are sent only
     * when non-null. For example, tabKey "trending" with offset 20 adds
     * tab_key=trending&offset=20. Unlike searchGifs, it applies no default-tab fallback.
     */
    fun searchGifsByTab(
        tabKey: String?,
        query: String? = null,
        offset: Int,
        needFilterEmptyUri: Boolean? = null
    ): GIFCommentRsqData {
        try {
            val url = CoreUtils.UrlBuilder.newBuilder(NetworkApiHolder.buildApiUrl("/materials/search_gif"))
                .apply {

                    tabKey?.let {
                        addParam("tab_key", it)
                    }
                    this.addIntParam("offset", offset)
                    query?.let {
                        this.addParam("query", it)
                    }
                    needFilterEmptyUri?.takeIf { it }?.toString()?.let {
                        addParam("need_filter_empty_uri", it)
                    }
                }
                .build()
            val body = FrameApiClient.getAsString(url)
            val response: BaseResp<GIFCommentRsqData> = GsonProvider.getDefaultGson()
                .fromJson(body, GifSearchTabResponseType().type)

            if (response.permissionStatus == 403) {
                throw ForbiddenException(response.permissionStatus)
            }

            if (!response.isSuccess) {
                throw ServerRespException(
                    response.errorCode,
                    response = com.google.gson.JsonParser().parse(body)
                )
            }

            return response.data!!
        } catch (e: Exception) {
            // Failures come back as a result with isFail set and the cause attached, never as null
            // or a thrown exception.
            return GIFCommentRsqData(isFail = true, exception = e)
        }
    }

    /**
     * The TypeToken subclasses capture the generic type, so Gson can deserialize
     * BaseResp<GIFCommentRsqData> despite type erasure.
     */
    class GifSearchResponseType : TypeToken<BaseResp<GIFCommentRsqData>>()

    class GifSearchTabResponseType : TypeToken<BaseResp<GIFCommentRsqData>>()
}
