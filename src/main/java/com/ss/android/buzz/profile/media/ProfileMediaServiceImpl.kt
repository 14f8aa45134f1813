package com.ss.android.buzz.profile.media

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.card.albumcard.model.BuzzProfileAlbumCardModel
import com.ss.android.buzz.profile.recorder.ProfileRecorder
import com.ss.android.buzz.profile.service.ProfileMediaCallback

/**
 * Answers from the album cards that the user's gallery feed has loaded, which the feed hands to
 * ProfileRecorder. A hotTime of 0 means no cutoff; more follow while the feed has more.
 */
@ServiceBinding(ProfileMediaService::class)
class ProfileMediaServiceImpl : ProfileMediaService {
    override fun loadMediaList(userId: String, hotTime: Long, callback: ProfileMediaCallback?) {
        val result = ClassRegistry.require(ProfileRecorder::class.java).feedResult(userId)
        if (result == null) {
            callback?.onFailure(0)
            return
        }
        val items = result.cardModels.filterIsInstance<BuzzProfileAlbumCardModel>()
            .filter { hotTime == 0L || it.hotTime < hotTime }
            .map { it.getViewerItem() }
        callback?.onSuccess(items.toMutableList(), items.isNotEmpty() && result.extendStatus.hasMore())
    }
}
