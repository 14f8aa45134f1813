/*
 * Loads the background categories from the server as soon as the view model is created. The reply
 * becomes a header row plus one row per category. Picking a category makes it the only selected
 * one and publishes its bundled backgrounds, with no further request.
 */
package com.bytedance.i18n.ugc.postedit.words.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.postedit.words.model.WordCategory
import com.bytedance.i18n.ugc.postedit.words.model.WordCategoryListResult
import com.bytedance.i18n.ugc.postedit.words.ui.categorieslist.CategoryHeaderItem
import com.bytedance.i18n.ugc.postedit.words.ui.categorieslist.CategoryItem
import com.bytedance.i18n.ugc.postedit.words.ui.categorieslist.CategoryListItem
import com.google.gson.reflect.TypeToken
import com.ss.android.article.ugc.bean.WordBackgroundImg
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.networkenhance.valueobj.Resource
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The background categories of a text post, loaded from the server, the one picked and its
 * backgrounds.
 */
class UgcWordBgViewModel : ViewModel() {
    val categoryItems = MutableLiveData<Resource<List<CategoryListItem>>>()
    val selectedCategories = MutableLiveData<Set<WordCategory>>(emptySet())
    val currentCategory = MutableLiveData<WordCategory>()
    val wordBgs = MutableLiveData<Resource<List<WordBackgroundImg>>>()

    init {
        refresh()
    }

    fun selectCategory(category: WordCategory) {
        currentCategory.value = category
        selectedCategories.value = setOf(category)
        // The backgrounds come from the category already loaded; a category without images gives
        // an empty success.
        wordBgs.value = Resource.success(category.images.orEmpty())
    }

    /** Loads the categories again; the panel shows them under the list's title. */
    fun refresh() {
        // Set with setValue, so refresh must be called on the main thread; the result is posted
        // from the background.
        categoryItems.value = Resource.loading(null)
        GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
            // Any failure of the request or the parsing becomes Resource.error instead of escaping
            // the coroutine.
            val loaded = runCatching {
                GsonProvider.getDefaultGson().fromJson<BaseResp<WordCategoryListResult>>(
                    NetworkClient.getDefault().get("/api/publish_tools/category_list"),
                    object : TypeToken<BaseResp<WordCategoryListResult>>() {}.type
                ).data
            }
            categoryItems.postValue(loaded.fold({ result ->
                Resource.success(listOfNotNull(result?.title?.let { CategoryHeaderItem(it) }) + result?.categories.orEmpty().map { CategoryItem(it) })
            }, { Resource.error(it) }))
        }
    }
}
