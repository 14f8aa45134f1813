/*
 * Loads pages of picture categories for a language, combining a local store with a paged remote
 * fetch. Each getPoems call builds a ResourceLoader whose overrides read stored categories, decide
 * whether to fetch, request a page and save the result. The cursor, the hasMore flag and the
 * language marks in cache belong to the repository, so all calls on one instance share them.
 * Load-more requests rely on an earlier saved page having set the cursor.
 */
package com.bytedance.i18n.ugc.postedit.pictures.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.bytedance.i18n.ugc.pictures.local.PicCategoryStore as PoemDao
import com.bytedance.i18n.ugc.pictures.remote.PicCategoryFetchSource as PoemService
import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.PicCategory as PoemCategory
import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.CategoryPage as PoemPage
import com.bytedance.i18n.ugc.pictures.deprecated.pic.model.PicCategoryRepository as PoemDaoModel
import com.bytedance.i18n.ugc.pictures.deprecated.pic.model.PicCategoryFetcher as PoemServiceProvider
import com.ss.android.article.ugc.common.cache.TimedCache
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.utils.networkenhance.ResourceLoader
import com.ss.android.utils.networkenhance.response.ApiResponse
import com.ss.android.utils.networkenhance.executor.AppExecutors2 as AppExecutors
import com.ss.android.utils.networkenhance.valueobj.NetworkResource
import java.util.concurrent.TimeUnit

class UgcPoemRepository constructor(
    private val appExecutors: AppExecutors,
    val poemDao: PoemDao,
    val poemService: PoemService
) {

    companion object {

        /**
         * Built on first access, then reused by every caller.
         */
        val instance by lazy {
            UgcPoemRepository(UgcDependencies.get().networkExecutors, PoemDaoModel as PoemDao, PoemServiceProvider.getInstance() as PoemService)
        }
    }

    enum class LoadType {
        REFRESH, LOAD_MORE, FORCE_REFRESH
    }

    /**
     * Offset for the next load-more request, moved only by an accepted successful page.
     */
    private var pageOffset = 0
    private var hasMore = true

    private val cache = TimedCache<Any>(2, TimeUnit.MINUTES)

    fun getPoems(
        context: Context,
        language: String,
        loadType: LoadType
    ): LiveData<NetworkResource<List<PoemCategory>>> = object : ResourceLoader<List<PoemCategory>, PoemPage>(appExecutors) {
        override fun createCall(): LiveData<List<PoemCategory>> {
            return poemDao.loadCategories(context, language)
        }

        override fun saveCallResult(item: PoemPage) {
            if (item.isSuccess) {
                // Offset 0 is matched first, so it replaces the stored data and marks the language
                // even when pageOffset is also 0.
                when (item.offset) {
                    0 -> {
                        poemDao.storeCategories(context, language, item.categories)
                        cache.put(language)
                    }
                    // With pageOffset 20, a page at offset 20 is saved and the cursor moves to its
                    // cursor; a page at offset 10 returns early, leaving cursor and hasMore
                    // unchanged.
                    pageOffset -> {
                        poemDao.saveCategories(context, language, item.categories)
                    }
                    else -> {
                        return
                    }
                }
                pageOffset = item.cursor
                hasMore = item.hasMore
            }
        }

        override fun shouldFetch(data: List<PoemCategory>?): Boolean {
            return when (loadType) {
                // Empty or null local data always fetches; otherwise a fetch is skipped only while
                // the language is marked in cache.
                LoadType.REFRESH -> !(!data.isNullOrEmpty() && cache.contains(language))
                LoadType.LOAD_MORE -> hasMore
                LoadType.FORCE_REFRESH -> true
            }
        }

        override fun createCallLive(): LiveData<ApiResponse<PoemPage>> {
            // Both refresh kinds request offset 0, whose saved page replaces the stored list.
            val offset = when (loadType) {
                LoadType.LOAD_MORE -> {
                    pageOffset
                }
                LoadType.REFRESH, LoadType.FORCE_REFRESH -> {
                    0
                }
            }
            return poemService.fetchCategories(offset)
        }

        override fun doInvalidateCache() {
            cache.remove(language)
        }

    }.asLiveData()

}
