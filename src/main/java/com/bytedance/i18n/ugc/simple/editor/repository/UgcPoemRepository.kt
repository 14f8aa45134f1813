/*
 * Loads paged poem items for one language through a NetworkBoundResource: shouldFetch decides from
 * the load type whether to go to the network, createCall picks the page to request, and
 * saveCallResult writes each page into PoemDao and advances the paging state. Callers observe the
 * DAO's LiveData wrapped in a Resource. getRepository() hands out one shared instance, so page and
 * hasMore are shared by every caller and every language.
 */
package com.bytedance.i18n.ugc.simple.editor.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.bytedance.i18n.ugc.simple.editor.api.PoemService
import com.bytedance.i18n.ugc.simple.editor.db.PoemDao
import com.bytedance.i18n.ugc.simple.editor.deprecated.data.PicItemData
import com.bytedance.i18n.ugc.simple.editor.deprecated.data.PoemPageResult
import com.bytedance.i18n.ugc.simple.editor.deprecated.model.ModelProvider
import com.bytedance.i18n.ugc.simple.editor.deprecated.model.PoemDaoProvider
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.throttle.RateLimiter
import com.ss.android.utils.networkenhance.NetworkBoundResource
import com.ss.android.utils.networkenhance.response.ApiResponse
import com.ss.android.utils.networkenhance.executor.AppExecutors2
import com.ss.android.utils.networkenhance.valueobj.Resource
import java.util.concurrent.TimeUnit

class UgcPoemRepository(
    private val appExecutors: AppExecutors2,
    val poemDao: PoemDao,
    val poemService: PoemService
) {

    companion object {

        /**
         * Built on first use from the global dependency provider and the poem DAO and service
         * providers, and every later getRepository() call returns this same instance.
         */
        private val instance = lazy {
            UgcPoemRepository(
                UgcDependencies.DependencyProvider.get().appExecutors,
                PoemDaoProvider,
                ModelProvider.poemService
            )
        }

        fun getRepository() = instance.value
    }

    /**
     * Next page that LOAD_MORE requests. Only saveCallResult sets it, from the server's nextPage,
     * and it is not kept per language.
     */
    private var page = 0
    /**
     * Cleared by a stored result whose hasMore() is false, after which LOAD_MORE skips the
     * network.
     */
    private var hasMore = true

    /**
     * Keyed by the language string, so REFRESH is rate limited separately for each language.
     */
    private val cache = RateLimiter<Any>(2, TimeUnit.MINUTES)

    enum class LoadType {
        REFRESH, LOAD_MORE, FORCE_REFRESH
    }

    fun loadPoems(context: Context, language: String, loadType: LoadType): LiveData<Resource<List<PicItemData>>> {
        return object : NetworkBoundResource<PoemPageResult, List<PicItemData>>(appExecutors) {

            override fun shouldFetch(data: List<PicItemData>?) = when (loadType) {
                LoadType.REFRESH -> {
                    // A REFRESH always fetches when nothing is stored yet. Otherwise it fetches
                    // only when the limiter lets this language through.
                    data.isNullOrEmpty() || cache.tryAcquire(language)
                }
                LoadType.FORCE_REFRESH -> {
                    true
                }
                LoadType.LOAD_MORE -> {
                    hasMore
                }
            }

            override fun loadFromDb(): LiveData<List<PicItemData>> {
                return poemDao.getPoems(context, language)
            }

            /**
             * Removes this language's entry from the limiter after a failed fetch.
             */
            override fun onFetchFailed() {
                cache.evict(language)
            }

            override fun createCall(): LiveData<ApiResponse<PoemPageResult>> {
                // Refreshes restart at page 0. For example, after a refresh whose nextPage is 1,
                // the next LOAD_MORE asks for page 1.
                val requestPage = when (loadType) {
                    LoadType.LOAD_MORE -> page
                    LoadType.REFRESH, LoadType.FORCE_REFRESH -> 0
                }
                return poemService.fetchPoems(requestPage)
            }

            override fun saveCallResult(item: PoemPageResult) {
                // An invalid result changes neither the stored poems nor the paging state.
                if (!item.isValid) {
                    return
                }
                // Page 0 replaces the stored list. Any other page is appended only when it equals
                // the page this repository expects next.
                if (item.requestPage() == 0) {
                    poemDao.replacePoems(context, language, item.poems())
                } else if (item.requestPage() != page) {
                    // A stale page that no longer follows the loaded ones is dropped
                    return
                } else {
                    poemDao.appendPoems(context, language, item.poems())
                }
                // Reached only after poems were stored, so the paging state moves forward in step
                // with the DAO.
                hasMore = item.hasMore()
                page = item.nextPage()
            }
        }.asLiveData()
    }
}
