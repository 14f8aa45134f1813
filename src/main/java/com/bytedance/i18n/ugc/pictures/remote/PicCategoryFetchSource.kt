package com.bytedance.i18n.ugc.pictures.remote

import androidx.lifecycle.LiveData
import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.CategoryPage
import com.ss.android.utils.networkenhance.response.ApiResponse

/**
 * Fetches a page of the picture editor's text categories from the server, from [offset] on.
 */
interface PicCategoryFetchSource {
    fun fetchCategories(offset: Int): LiveData<ApiResponse<CategoryPage>>
}
