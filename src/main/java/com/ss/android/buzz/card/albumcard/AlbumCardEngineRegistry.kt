/*
 * Keeps a cached album data list for each user, along with the list positions whose data engines
 * can load more, and uses them to answer media-viewer requests. Callers register engines with
 * addDataEngine and cached lists with putDataModel. loadMediaItems then either filters the cached
 * list or asks the engine at the user's last added position to load. All state sits in three maps
 * on this singleton object, so every caller shares it; only collectMediaItems is synchronized.
 * Removing a user's last position also drops that user's cached list.
 */
package com.ss.android.buzz.card.albumcard

import com.bytedance.i18n.android.jigsaw.engine.ActivityInfo2
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.EngineListener
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.android.jigsaw.engine.utils.getBottomHotTime2
import com.ss.android.buzz.card.albumcard.model.BuzzProfileAlbumCardModel
import com.ss.android.buzz.media_viewer.MediaViewerItem
import com.ss.android.buzz.profile.service.ProfileMediaCallback

object AlbumCardEngineRegistry {
    private val positionsByUser = mutableMapOf<String, MutableList<Int>>()
    private val dataModelsByUser = mutableMapOf<String, CardDataList>()
    private val dataEnginesByPosition = mutableMapOf<Int, ActivityInfo2>()

    fun putDataModel(userId: String, dataList: CardDataList?) {
        if (dataList != null) {
            dataModelsByUser[userId] = dataList
        }
    }

    /**
     * On a MutableList<Int>, remove(i) removes the element equal to i, not the entry at index i;
     * the engine entry is dropped whether or not the user listed the position.
     */
    fun removePosition(i: Int, userId: String) {
        val list = positionsByUser[userId]
        list?.remove(i)
        dataEnginesByPosition.remove(i)
        if (list != null && list.isEmpty()) {
            dataModelsByUser.remove(userId)
        }
    }

    /**
     * A position already listed for the user keeps its first engine; a repeated call changes
     * nothing.
     */
    fun addDataEngine(i: Int, dataEngine: ActivityInfo2, userId: String) {
        val list = positionsByUser[userId]
        if (list != null) {
            if (!list.contains(i)) {
                list.add(i)
                dataEnginesByPosition[i] = dataEngine
            }
        } else {
            positionsByUser[userId] = mutableListOf(i).also {
                dataEnginesByPosition[i] = dataEngine
            }
        }
    }

    /**
     * Example: if getBottomHotTime2 gives 500 for the cached models, hotTime 300 is served from
     * the cache, while 600 reloads through the engine with the cached list passed along.
     */
    fun loadMediaItems(userId: String, hotTime: Long, callback: ProfileMediaCallback?) {
        val dataList = dataModelsByUser[userId]
        if (dataList != null) {
            val beforeHotTime = dataList.cardModels.getBottomHotTime2()
            if (hotTime < beforeHotTime) {
                // Without a callback, a fresh request is made instead
                callback?.onMediaLoaded(collectMediaItems(hotTime, dataList), dataList.extendStatus.hasMore())
                    ?: requestMediaItems(userId, hotTime, null, callback)
            } else {
                requestMediaItems(userId, hotTime, dataList, callback)
            }
        } else {
            requestMediaItems(userId, hotTime, null, callback)
        }
    }

    @Synchronized
    private fun collectMediaItems(
        finalHotTime: Long,
        dataList: CardDataList
    ): List<MediaViewerItem> {
        val mediaItems = mutableListOf<MediaViewerItem>()
        dataList.cardModels.filter {
            // A hotTime of 0 takes every album model; any other value keeps only models with a
            // strictly smaller hot time.
            it is BuzzProfileAlbumCardModel && (finalHotTime == 0L || it.hotTime < finalHotTime)
        }.forEach {
            (it as? BuzzProfileAlbumCardModel)?.viewerItem?.let { item ->
                mediaItems.add(item)
            }
        }
        return mediaItems
    }

    /**
     * If the user has no positions, or the last position has no engine, nothing loads and the
     * callback is never called.
     */
    private fun requestMediaItems(
        userId: String,
        hotTime: Long,
        dataModel: CardDataList?,
        callback: ProfileMediaCallback?
    ) {
        val positions = positionsByUser[userId]
        if (positions != null && positions.isNotEmpty()) {
            // The most recently added position is the one whose engine does the loading.
            val lastPosition = positions[positions.size - 1]
            val dataEngine = dataEnginesByPosition[lastPosition]
            if (dataEngine != null) {
                dataEngine.load(
                    JigsawCoreEngineParam(4, "556", userId, useCache = false),
                    dataModel,
                    object : EngineListener {
                        override fun onFailure(i: Int) {
                            // The engine's failure code is not passed on; the callback always
                            // receives 0.
                            callback?.onError(0)
                        }

                        // Items are filtered from the list the engine returns, not from the cached
                        // list.
                        override fun onSuccess(dataModel: CardDataList) {
                            callback?.onMediaLoaded(
                                collectMediaItems(hotTime, dataModel),
                                dataModel.extendStatus.hasMore()
                            )
                        }
                    }
                )
            }
        }
    }
}
