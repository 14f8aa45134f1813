/*
 * Builds the follow_recommends URL with every param as a query pair and fetches it on the calling
 * thread. It then parses the text into a BaseResp and turns a 403 or a failed response into an
 * exception; otherwise it returns the data.
 */
package com.bytedance.i18n.business.home.recommend

import android.net.Uri
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.bean.nativeprofile.RecommendFollowModel
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

/**
 * Asks the article API's follow_recommends (version 2, as the API's other paths) for the users to
 * recommend, with the params as its query; blocking.
 */
@ServiceBinding(RecommendFollowService::class)
class RecommendFollowServiceImpl : RecommendFollowService {
    override fun fetchRecommendFollow(params: Map<String, Any>): RecommendFollowModel? {
        val uriBuilder = Uri.parse(NetworkApiHolder.buildUrl("/api/2/follow_recommends")).buildUpon()
        // Each value goes in as its toString(), so a Long id 42 becomes to_user_id=42.
        params.forEach { (key, value) -> uriBuilder.appendQueryParameter(key, value.toString()) }
        val result = FrameApiClient.getAsString(uriBuilder.toString())
        val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<RecommendFollowModel>>(
            result,
            object : TypeToken<BaseResp<RecommendFollowModel>>() {}.type
        )
        // This check comes before isSuccess, so a 403 raises ForbiddenException even when the
        // response also reports failure.
        if (resp.permissionStatus == 403) {
            throw ForbiddenException(resp.permissionStatus)
        }
        if (!resp.isSuccess) {
            // The exception carries the raw response text, parsed again as JSON.
            throw ServerRespException(resp.errorCode, null, JsonParser().parse(result))
        }
        return resp.data
    }
}
