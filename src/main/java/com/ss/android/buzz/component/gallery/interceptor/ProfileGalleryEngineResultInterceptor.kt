/*
 * Post-processes card lists returned by the jigsaw engine for the profile gallery, dropping live
 * replay album cards that have no video URLs. The engine result is changed in place and the same
 * instance is returned.
 */
package com.ss.android.buzz.component.gallery.interceptor

import com.bytedance.i18n.android.jigsaw.engine.BaseEngineInterceptor
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.ss.android.buzz.card.albumcard.model.BuzzProfileAlbumCardModel

class ProfileGalleryEngineResultInterceptor : BaseEngineInterceptor() {
    override fun getName(): String = "ProfileGalleryEngineResultInterceptor"

    override fun intercept(
        queryContext: ProviderRequestParam,
        key: EngineRequest,
        engineResult: CardDataList
    ): CardDataList {
        engineResult.removeLiveReplayCards()
        return engineResult
    }

    private fun CardDataList.removeLiveReplayCards() {
        val list = cardModels
        // An explicit iterator lets iterator.remove() delete cards during the loop; removing
        // through the list itself would risk a ConcurrentModificationException.
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // Cards that are not album cards are skipped and kept.
            val card = item as? BuzzProfileAlbumCardModel ?: continue
            // A null video or urlList counts as size 0, so a "Live Replay" card with video == null
            // is removed, while one with two URLs stays; the class match is exact and
            // case-sensitive.
            if (card.articleClass == "Live Replay" && (card.video?.urlList?.size ?: 0) == 0) {
                iterator.remove()
            }
        }
    }
}
