/*
 * Fetches one page of picture categories from the server and hands it back through LiveData.
 * fetchCategories returns an empty LiveData at once; a launched coroutine then switches to the IO
 * context, builds the category_list URL, does a GET, parses a BaseResp<CategoryPage> with Gson and
 * posts SuccessResponse or ErrorResponse. Exceptions raised during the request and parsing are
 * caught and posted as ErrorResponse, so observers see failures as values.
 */
package com.bytedance.i18n.ugc.pictures.deprecated.pic.model

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.pictures.remote.PicCategoryFetchSource
import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.CategoryPage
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PicCategoryFetcher : PicCategoryFetchSource {
    companion object {
        /**
         * Kotlin lazy is synchronized by default, so concurrent getInstance calls share one
         * fetcher.
         */
        private val LAZY_INSTANCE = lazy { PicCategoryFetcher() }
        fun getInstance(): PicCategoryFetcher = LAZY_INSTANCE.value

        /**
         * Page size sent as count: offset 0 asks for categories 0 to 14, offset 15 for the next
         * 15.
         */
        const val LIMIT = 15
    }

    override fun fetchCategories(offset: Int): LiveData<ApiResponse<CategoryPage>> {
        val liveData = MutableLiveData<ApiResponse<CategoryPage>>()
        // A fresh scope per call that is not kept, so the launched job cannot be cancelled from
        // outside.
        val context = CoroutineScope(ThreadPools.defaultContext())
        context.launch {
            withContext(ThreadPools.ioContext()) {
                val conf = UgcDependencies.get().apiConfig
                val uidStr = Uri.parse("https://${conf.host}/api/${conf.apiVersion}/publish_tools/category_list")
                        .buildUpon()
                // Example: offset 30 yields a query of offset=30&count=15&position=3.
                uidStr.appendQueryParameter("offset", offset.toString())
                uidStr.appendQueryParameter("count", LIMIT.toString())
                uidStr.appendQueryParameter("position", "3")
                val url = uidStr.toString()
                try {
                    val json = conf.httpClient.get(url)
                    val response = GsonProvider.getDefaultGson()
                            .fromJson<BaseResp<CategoryPage>>(
                                    json,
                                    object : TypeToken<BaseResp<CategoryPage>>() {

                                    }.type
                            )
                    // Checked before the success flag, so a 403 surfaces as ForbiddenException
                    // rather than a generic server error.
                    if (response.permissionStatus == 403) {
                        throw ForbiddenException(response.permissionStatus)
                    }
                    if (!response.isSuccess) {
                        // The raw JSON is parsed again so the exception carries the whole response
                        // body.
                        throw ServerRespException(
                                response.errorCode,
                                response = JsonParser().parse(json)
                        )
                    }
                    // A successful response without data throws here; the catch below turns that
                    // into an ErrorResponse.
                    val data = response.data!!
                    // Stored so the page remembers its request offset, which is separate from the
                    // server's cursor.
                    data.offset = offset
                    if (data.isSuccess) {
                        // postValue is used because this runs off the main thread.
                        liveData.postValue(SuccessResponse(data))
                    } else {
                        liveData.postValue(ErrorResponse(data.error!!))
                    }
                } catch (e: Exception) {
                    liveData.postValue(ErrorResponse(e))
                }
            }
        }
        return liveData
    }
}
