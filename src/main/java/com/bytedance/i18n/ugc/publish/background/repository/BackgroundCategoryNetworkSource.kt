/*
 * Fetches background categories from the server and turns each reply into a result object that
 * carries either the data or an exception. queryCategories is the LiveData entry point: a
 * coroutine awaits queryCategoryPage for the first page, then posts a SuccessResponse or an
 * ErrorResponse. queryCategoryPage builds the URL and parses the body. It merges the built-in
 * background images into a first page and writes the categories into
 * DefaultBackgroundCategoryRepository before returning.
 */
package com.bytedance.i18n.ugc.publish.background.repository

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.publish.background.repository.model.WordCategoryListResult
import com.bytedance.i18n.ugc.publish.background.repository.remote.BackgroundCategoryRemote
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import com.ss.android.utils.networkenhance.response.ApiResponse
import com.ss.android.utils.networkenhance.response.ErrorResponse
import com.ss.android.utils.networkenhance.response.SuccessResponse
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object BackgroundCategoryNetworkSource : BackgroundCategoryRemote {
    /**
     * Returns at once with an empty LiveData. The value is posted later from the coroutine, so
     * observers see one post per call.
     */
    override fun queryCategories(extraData: Bundle): LiveData<ApiResponse<WordCategoryListResult>> {
        val result = MutableLiveData<ApiResponse<WordCategoryListResult>>()
        GlobalScope.launch {
            // A missing trace_id is replaced by a fixed marker string, and that string is sent as
            // the trace_id query parameter.
            val traceId = extraData.getString("trace_id") ?: "null in UgcWordManager queryWordBgCategories"
            // Leaves offset at 0, so this request replaces the repository's list rather than
            // appending to it.
            val listResult = queryCategoryPage(traceId = traceId, position = 2).await()
            if (listResult.isSuccess) {
                result.postValue(SuccessResponse(listResult))
            } else {
                // A failed result that carries no exception still yields an ErrorResponse, built
                // around a RuntimeException.
                result.postValue(
                    ErrorResponse(listResult.exception ?: RuntimeException("unknown_error"))
                )
            }
        }
        return result
    }

    /**
     * Runs on the background dispatcher. Failures inside the try block come back as a result
     * holding the exception. Example: offset 0, position 2 and trace id abc give the query
     * offset=0&trace_id=abc&count=15&position=2, so the page size is fixed at 15.
     */
    fun queryCategoryPage(offset: Int = 0, position: Int = 0, traceId: String): Deferred<WordCategoryListResult> {
        return GlobalScope.async(ThreadPools.backgroundDispatcher()) {
            val endpoint = UgcDependencies.DependencyProvider.getInstance().getNetworkDepend()

            val url = "https://" + endpoint.getHost() + "/api/" + endpoint.getApiVersion() + "/publish_tools/category_list"
            val uriBuilder = Uri.parse(url).buildUpon()
            uriBuilder.appendQueryParameter("offset", offset.toString())
            uriBuilder.appendQueryParameter("trace_id", traceId)
            uriBuilder.appendQueryParameter("count", 15.toString())
            uriBuilder.appendQueryParameter("position", position.toString())

            val urlString = uriBuilder.toString()

            try {
                val response = endpoint.getNetworkClient().get(urlString)
                val baseResponse = GsonProvider.getDefaultGson().fromJson<BaseResp<WordCategoryListResult>>(
                    response,
                    object : TypeToken<BaseResp<WordCategoryListResult>>() {}.type
                )
                // Checked before isSuccess, so a 403 permission status becomes a
                // ForbiddenException whatever the success flag says, and the catch below turns it
                // into the returned result.
                if (baseResponse.permissionStatus == 403) {
                    throw ForbiddenException(baseResponse.permissionStatus)
                }

                if (baseResponse.isSuccess) {
                    val result: WordCategoryListResult = baseResponse.data
                    if (result.isSuccess) {
                        // Only the first page gets the built-in images. They are appended to the
                        // first category flagged default, or, if none is flagged, a new default
                        // category is put at index 0.
                        if (offset == 0) {
                            val objects = result.categories
                            val optional = objects?.firstOrNull {
                                it.isDefault
                            }
                            if (optional != null) {
                                optional.images?.addAll(DefaultBackgroundCategoryRepository.createBackgroundImages())
                            } else {
                                result.categories?.add(0, DefaultBackgroundCategoryRepository.createDefaultCategory())
                            }
                        }
                        // append is false for offset 0, so a first page replaces the repository
                        // contents and later pages add to them.
                        result.categories?.let {
                            DefaultBackgroundCategoryRepository.addCategories(it, append = offset != 0)
                        }
                    }
                    result
                } else {
                    // The raw body is parsed again as JSON, so the error keeps the whole reply.
                    throw ServerRespException(
                        baseResponse.errorCode,
                        errorBody = JsonParser().parse(response)
                    )
                }
            } catch (e: Exception) {
                // Also catches the exceptions thrown above, so callers detect failure through the
                // returned result, not by catching.
                WordCategoryListResult(exception = e)
            }
        }
    }
}
