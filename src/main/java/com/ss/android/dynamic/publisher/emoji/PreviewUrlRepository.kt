/*
 * Fetches a link preview for a URL from the server's preview endpoint. It runs the request on a
 * background context, parses the JSON into BaseResp, and maps a 403 status or a failed response to
 * exceptions. It always returns a UrlPreviewEntity, carrying either data or the caught exception.
 */
package com.ss.android.dynamic.publisher.emoji

import android.net.Uri
import com.bytedance.i18n.network.DomainManager
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.comment.entity.UrlPreviewEntity
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.withContext

class PreviewUrlRepository {

    suspend fun fetchPreview(url: String): UrlPreviewEntity =
        try {
            // Uri.Builder encodes the target URL as the value of the target_url query parameter.
            val getUrl = Uri.parse(DomainManager.buildUrl("/ugc/preview_url")).buildUpon()
                .appendQueryParameter("target_url", url)
                .toString()
            var result: String = ""
            // Only the network call runs on the background context, and the caller suspends until
            // it returns.
            withContext(ThreadPools.backgroundContext()) {
                result = FrameApiClient.getAsString(getUrl)
            }
            val response =
                GsonProvider.getDefaultGson().fromJson<BaseResp<UrlPreviewEntity>>(
                    result,
                    object : TypeToken<BaseResp<UrlPreviewEntity>>() {}.type
                )
            when {
                // The 403 permission status is checked before the success flag, so it gives
                // ForbiddenException even if the body also reports failure.
                response.getPermissionStatus() == 403 -> throw ForbiddenException(response.getPermissionStatus())
                !response.isSuccess() -> throw ServerRespException(
                    response.getErrorCode(),
                    response = JsonParser().parse(result)
                )
                else -> response.data!!
            }
        } catch (e: Exception) {
            UrlPreviewEntity(exception = e)
        }
}
