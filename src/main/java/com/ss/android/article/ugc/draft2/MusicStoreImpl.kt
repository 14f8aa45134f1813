/*
 * Caches music store responses in memory in a process-wide singleton: one main response, plus a
 * song-list entry per id. addDraft stores the main response and seeds the entry for its top item.
 * After that, saveDraft and deleteDraft merge later pages into those cached objects in place.
 * Reads either return the cached entry directly or wrap it in a fresh LiveData.
 */
package com.ss.android.article.ugc.draft2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ss.android.article.ugc.bean.MusicStoreMainResp
import com.ss.android.article.ugc.bean.MusicStoreSongsResp

object MusicStoreImpl : DraftRepository {
  private var currentData: MusicStoreMainResp? = null
  private val musicStates = mutableMapOf<Long, MusicStoreSongsResp>()

  /**
   * Each call wraps a snapshot in a new LiveData, so later merges do not reach earlier observers.
   */
  override fun getDrafts(): LiveData<MusicStoreMainResp?> =
    MutableLiveData<MusicStoreMainResp?>().apply { setValue(currentData) }

  override fun loadDraft(id: Long): MusicStoreSongsResp? = musicStates[id]

  override fun getDraft(id: Long): LiveData<MusicStoreSongsResp?> =
    MutableLiveData<MusicStoreSongsResp?>().apply { setValue(musicStates[id]) }

  override fun addDraft(data: MusicStoreMainResp) {
    currentData = data
    data.topItem?.let {
      // The it inside run refers to the top item, so the entry is keyed by the top item's id.
      MusicStoreSongsResp(
        data = it.musicList,
        cursor = it.cursor,
        imprId = it.imprId,
        hasMore = it.hasMore
      ).run { updateDraft(it.id, this) }
    }
  }

  override fun updateDraft(id: Long, data: MusicStoreSongsResp) {
    musicStates[id] = data
  }

  // Merges the paging state and new songs into the cached top item
  override fun deleteDraft(data: MusicStoreMainResp) {
    currentData?.topItem?.apply {
      data.topItem?.let {
        cursor = it.cursor
        hasMore = it.hasMore
        for (item in it.musicList) {
          if (this.musicList.contains(item).not()) {
            this.musicList.add(item);
          }
        }
      }
    }
  }

  // Merges the paging state and new songs into the cached entry for the id
  override fun saveDraft(id: Long, data: MusicStoreSongsResp) {
    musicStates[id]?.apply {
      if (imprId == 0L) {
        imprId = data.imprId
      }
      cursor = data.cursor
      hasMore = data.hasMore
      for (item in data.data) {
        if (this.data.contains(item).not()) {
          this.data.add(item);
        }
      }
    }
  }
}
