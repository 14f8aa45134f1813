/*
 * Loads the music store's main page as a LiveData resource of rows, with the hot songs first and
 * then the categories. Building the model starts a normal load. Each load either reuses the
 * response stored in MusicStoreImpl (USE_DB only) or asks the server, and it swaps the mediator's
 * single source so that only the latest request feeds data. A successful response is stored back
 * into MusicStoreImpl, and its top item's id is passed to RepositoryCache.
 */
package com.ss.android.article.ugc.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ss.android.article.ugc.bean.MusicStoreMainResp
import com.ss.android.article.ugc.draft2.MusicStoreImpl
import com.ss.android.article.ugc.manager.MusicCollectionManager
import com.ss.android.article.ugc.repository.RepositoryCache
import com.ss.android.article.ugc.repository.RepositoryLoadType
import com.ss.android.article.ugc.ui.bean.MusicStoreItem
import com.ss.android.article.ugc.ui.bean.MusicStoreSongItem
import com.ss.android.article.ugc.ui.bean.SongItem
import com.ss.android.utils.networkenhance.response.ErrorResponse
import com.ss.android.utils.networkenhance.response.SuccessResponse
import com.ss.android.utils.networkenhance.valueobj.NetworkResource

/** The activity's name for the main page's model, which it creates first. */
typealias MusicStoreViewModel = MusicStoreMainViewModel
typealias MusicStoreViewModelFactory = MusicStoreMainViewModelFactory

/**
 * The music store's main page: the hot songs and the categories that the server serves, kept in
 * memory (MusicStoreImpl) for the song pages.
 */
class MusicStoreMainViewModel(private val traceId: String) : ViewModel() {
    /**
     * The response that currently feeds data, kept so that the next load can detach it.
     */
    private var page: LiveData<*>? = null
    val data = MediatorLiveData<NetworkResource<List<MusicStoreItem>>>()
    val selectedItem = MutableLiveData<MusicStoreSongItem?>()

    init {
        load(RepositoryLoadType.NORMAL_LOAD)
    }

    /** USE_DB shows the page kept in memory when there is one; the others ask the server. */
    fun load(loadType: RepositoryLoadType) {
        // A stored response is used only when loadType is USE_DB; with none stored, the load falls
        // through to the server like the other types.
        MusicStoreImpl.getDrafts().value?.takeIf { loadType == RepositoryLoadType.USE_DB }?.let {
            data.value = NetworkResource.success(items(it))
            return
        }
        // Detaching the older response keeps a late reply to it from overwriting the newer load.
        page?.let { data.removeSource(it) }
        // The rows already shown stay during the reload; on the first load they are null.
        data.value = NetworkResource.loading(data.value?.data)
        val response = MusicCollectionManager.fetchCollectionList(0L, traceId)
        page = response
        data.addSource(response) {
            data.value = when (it) {
                is SuccessResponse -> {
                    // Storing the body lets a later USE_DB load show it without a request.
                    MusicStoreImpl.addDraft(it.body)
                    // This runs only when the response has a top item.
                    it.body.topItem?.let { top -> RepositoryCache.update(top.id) }
                    NetworkResource.success(items(it.body))
                }
                is ErrorResponse -> NetworkResource.error(it.error, data.value?.data)
                else -> NetworkResource.success(emptyList())
            }
        }
    }

    /**
     * A top item with 3 songs and 2 categories gives 5 rows, with the 3 song rows first; a null
     * top item or a null category list adds none.
     */
    private fun items(resp: MusicStoreMainResp): List<MusicStoreItem> =
        resp.topItem?.songs.orEmpty().map { MusicStoreSongItem(it) } + resp.category.orEmpty().map { SongItem(it) }
}

/**
 * Ignores modelClass and always builds a MusicStoreMainViewModel with its trace id, so it fits
 * only requests for that class.
 */
class MusicStoreMainViewModelFactory(private val traceId: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MusicStoreMainViewModel(traceId) as T
}
