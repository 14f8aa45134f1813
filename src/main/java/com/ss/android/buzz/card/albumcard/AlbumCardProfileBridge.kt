/*
 * Offers the album card registry as the ProfileCardBridge service, so profile code can register
 * positions, engines and cached data lists and load media items without touching the registry
 * directly. Each method passes its arguments unchanged to the singleton, so every bridge instance
 * works on the same shared state.
 */
package com.ss.android.buzz.card.albumcard

import com.bytedance.i18n.android.jigsaw.engine.ActivityInfo2
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.profile.service.ProfileCardBridge
import com.ss.android.buzz.profile.service.ProfileMediaCallback

@ServiceBinding(ProfileCardBridge::class)
class AlbumCardProfileBridge : ProfileCardBridge {
    override fun removePosition(i: Int, userId: String) {
        AlbumCardEngineRegistry.removePosition(i, userId)
    }

    override fun putDataModel(userId: String, dataList: CardDataList?) {
        AlbumCardEngineRegistry.putDataModel(userId, dataList)
    }

    override fun addDataEngine(i: Int, dataEngine: ActivityInfo2, userId: String) {
        AlbumCardEngineRegistry.addDataEngine(i, dataEngine, userId)
    }

    override fun loadMediaItems(userId: String, hotTime: Long, callback: ProfileMediaCallback?) {
        AlbumCardEngineRegistry.loadMediaItems(userId, hotTime, callback)
    }
}
