/*
 * Fetches the discover tabs on a background pool and posts one response per call to categoryData:
 * the parsed data, an empty response when a success carries no data, or a response that holds only
 * the error.
 */
package com.bytedance.i18n.discover.impl.landingpage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.discover.impl.DiscoverCategoryResponse
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.launch

/** Fetches the discover page's tabs and publishes them, or the error, through [categoryData]. */
class DiscoverViewModel : ViewModel() {
    val categoryData = MutableLiveData<DiscoverCategoryResponse>()

    fun fetchCategories() {
        viewModelScope.launch(ThreadPools.background()) {
            // postValue is used because this block runs on a background thread. The try is one
            // expression, so success and failure reach observers through the same single post.
            categoryData.postValue(
                try {
                    val resp = NetworkClient.getDefault().get(NetworkApiHolder.getFullUrl(CATEGORY_LIST))
                    val model: BaseResp<DiscoverCategoryResponse> = GsonProvider.getDefaultGson()
                        .fromJson(resp, object : TypeToken<BaseResp<DiscoverCategoryResponse>>() {}.type)
                    // A parsed body whose flag is not a success is turned into an exception, so
                    // the catch below reports it the same way as a network or parse failure.
                    if (!model.isSuccess) throw ServerRespException(model.errorCode)
                    model.data ?: DiscoverCategoryResponse()
                } catch (e: Exception) {
                    DiscoverCategoryResponse(error = e)
                }
            )
        }
    }

    companion object {
        private const val CATEGORY_LIST = "/discover/category_list"
    }
}
