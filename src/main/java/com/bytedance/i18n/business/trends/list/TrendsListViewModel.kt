/*
 * Holds the trends list state. A TrendsLoader over TrendsListRepository loads in viewModelScope on
 * the ThreadPools dispatcher, and trendsList maps each Result2 the loader emits into rows. A
 * success may gain a trailing create-topic row; any other result becomes a single error-state row.
 * A pending position can also be stored and taken once.
 */
package com.bytedance.i18n.business.trends.list

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.business.trends.list.data.TrendsListRepository
import com.bytedance.i18n.business.trends.list.kirby.TrendsLoader
import com.bytedance.i18n.business.trends.model.CommentLoadErrorState
import com.bytedance.i18n.business.trends.model.TrendsBaseModel
import com.bytedance.i18n.business.trends.model.TrendsCreateTopicFilter
import com.bytedance.i18n.business.trends.settings.ITrendsSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.settings.BuzzSettings3
import com.ss.android.common.result.Result2
import com.ss.android.uilib.pagestate.IPageState
import kotlinx.coroutines.launch

class TrendsListViewModel : ViewModel() {

    private class TrendsListMapper : Function<Result2<List<TrendsBaseModel>>?, List<TrendsBaseModel>> {
        override fun apply(input: Result2<List<TrendsBaseModel>>?): List<TrendsBaseModel> {
            return when (input) {
                is Result2.Success<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    var data = input.data as List<TrendsBaseModel>
                    // Both settings are read on every mapping, so a change applies to the next
                    // emitted result.
                    if (obtainSettings(ITrendsSettings::class).enableTrendsCreateTopic() && ClassRegistry.require(BuzzSettings3::class.java, 513, 2).getCreateTopicConfig().isNotEmpty()) {
                        // Because data is a read-only List, += builds a new list, and the loader's
                        // list is left unchanged.
                        data += TrendsCreateTopicFilter()
                    }
                    data
                }
                else -> listOf(
                    CommentLoadErrorState(IPageState.PageState.PageState_ERROR)
                )
            }
        }
    }

    private val kirbyLoader: TrendsLoader<List<TrendsBaseModel>> =
        TrendsLoader(TrendsListRepository(), ThreadPools.dispatcher())

    /**
     * This is a getter, so each read wraps the same loader source in a new mapped LiveData.
     */
    val trendsList: LiveData<List<TrendsBaseModel>>
        get() = Transformations.map(
            kirbyLoader.getResultLiveData(),
            TrendsListMapper()
        )

    fun loadTrends() {
        viewModelScope.launch(ThreadPools.dispatcher()) {
            kirbyLoader.load()
        }
    }

    /**
     * @param extraParams passed to the loader as "extra_params" when not empty
     * */
    fun loadTrendsWithParams(extraParams: String? = null) {
        viewModelScope.launch(ThreadPools.dispatcher()) {
            if (!extraParams.isNullOrEmpty()) {
                // The params are applied before loadPage in the same coroutine; a null or empty
                // string applies none.
                kirbyLoader.applyQueryParams(mapOf("extra_params" to extraParams))
            }
            kirbyLoader.loadPage(false)
        }
    }

    fun refreshTrends() {
        viewModelScope.launch(ThreadPools.dispatcher()) {
            kirbyLoader.loadAll()
        }
    }

    fun reportPosition(position: String) {
        kirbyLoader.setPosition(position)
    }

    private var pendingPosition: Long = 0

    fun setPendingPosition(position: Long) {
        pendingPosition = position
    }

    // Returns the pending position and resets it to 0.
    fun takePendingPosition(): Long {
        // apply returns the old value after the reset, so a pending 42 is returned once and the
        // next call gives 0.
        return pendingPosition.apply { pendingPosition = 0 }
    }
}
