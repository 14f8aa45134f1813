/*
 * Wires the repository and the network source into a NetworkBoundResource so that callers get
 * category lists as Resource LiveData. Cached categories come from the repository. A network fetch
 * runs when forced, when the cache is null or empty, or when the throttler lets one through.
 * Before saving, the reply is filtered to type 3 and then replaces the repository contents. The
 * single instance is built lazily from the app's executors, DefaultBackgroundCategoryRepository
 * and BackgroundCategoryNetworkSource.
 */
package com.bytedance.i18n.ugc.publish.background.repository

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.bytedance.i18n.ugc.publish.background.repository.local.BackgroundCategoryRepository
import com.bytedance.i18n.ugc.publish.background.repository.model.BackgroundCategory
import com.bytedance.i18n.ugc.publish.background.repository.model.WordCategoryListResult
import com.bytedance.i18n.ugc.publish.background.repository.remote.BackgroundCategoryRemote
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.throttle.RateLimiter
import com.ss.android.utils.networkenhance.NetworkBoundResource
import com.ss.android.utils.networkenhance.executor.AppExecutors
import com.ss.android.utils.networkenhance.response.ApiResponse
import com.ss.android.utils.networkenhance.response.SuccessResponse
import com.ss.android.utils.networkenhance.valueobj.Resource
import java.util.concurrent.TimeUnit

/**
 * @see NetworkBoundResource
 */
class BackgroundCategoryStore private constructor(
    private val networkClient: AppExecutors,
    val categoryRepository: BackgroundCategoryRepository,
    val remoteSource: BackgroundCategoryRemote
) {
    /**
     * Keyed on the store itself, so all loadCategories calls share one two-minute window.
     */
    private val throttler = RateLimiter<Any>(2, TimeUnit.MINUTES)

    /**
     * Builds a new NetworkBoundResource on each call, capturing forceRefresh and extraData for
     * that load only.
     */
    fun loadCategories(forceRefresh: Boolean, extraData: Bundle): LiveData<Resource<List<BackgroundCategory>>> {
        return object : NetworkBoundResource<List<BackgroundCategory>?, WordCategoryListResult>(networkClient) {
            /**
             * The || chain short-circuits: when forceRefresh or the cache check already decides,
             * tryAcquire is not called and the throttler is not touched.
             */
            override fun shouldFetch(data: List<BackgroundCategory>?): Boolean {
                return forceRefresh // force
                    || null == data // no cached data
                    || data.isEmpty() // empty cache
                    || throttler.tryAcquire(this@BackgroundCategoryStore) // each 2 min
            }

            override fun loadFromDb(): LiveData<List<BackgroundCategory>> {
                return categoryRepository.getCategoriesLiveData()
            }

            override fun createCall(): LiveData<ApiResponse<WordCategoryListResult>> {
                return remoteSource.queryCategories(extraData)
            }

            /**
             * Filters the reply's own list in place. Example: types 3, 1, 3 leave the two type-3
             * categories in their order. If every category is type 3, the sizes match and the list
             * is not rebuilt.
             */
            override fun processResponse(response: SuccessResponse<WordCategoryListResult>): WordCategoryListResult {
                // keep only categories of type 3
                response.body.categories?.run {
                    val filteredList = ArrayList<BackgroundCategory>()
                    forEach { category ->
                        if (category.type == 3) {
                            filteredList.add(category)
                        }
                    }

                    if (size != filteredList.size) {
                        clear()
                        addAll(filteredList)
                    }
                }
                return super.processResponse(response)
            }

            /**
             * Replaces rather than merges the repository contents with the filtered list, then
             * removes this store's throttler entry, as onFetchFailed does.
             */
            override fun saveCallResult(item: WordCategoryListResult) {
                item.categories?.let { categoryRepository.replaceCategories(it) }
                throttler.evict(this@BackgroundCategoryStore)
            }

            override fun onFetchFailed() {
                throttler.evict(this@BackgroundCategoryStore)
            }
        }.asLiveData()
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to getInstance build a
         * single store.
         */
        private val lazyInstance = lazy {
            BackgroundCategoryStore(
                UgcDependencies.DependencyProvider.getInstance().getAppExecutors(),
                DefaultBackgroundCategoryRepository,
                BackgroundCategoryNetworkSource
            )
        }

        fun getInstance(): BackgroundCategoryStore {
            return lazyInstance.value
        }
    }
}
