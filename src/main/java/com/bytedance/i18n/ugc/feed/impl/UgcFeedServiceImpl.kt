package com.bytedance.i18n.ugc.feed.impl

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.feed.impl.uploadcard.UploadCategoryResolver
import com.bytedance.i18n.ugc.feed.service.UgcFeedService
import com.bytedance.i18n.ugc.upload.UploadChannelMapper
import org.greenrobot.eventbus.EventBus

/** Loads the sent post's card and hands it to the feeds, which show it at the top of its channel's feed. */
@ServiceBinding(UgcFeedService::class)
class UgcFeedServiceImpl : UgcFeedService {
    override suspend fun addToFeed(groupId: Long, itemId: Long, channelName: String, extras: List<Any>) {
        UploadCategoryResolver.loadArticleAsync(groupId, itemId, extras.filterIsInstance<String>(), UploadChannelMapper.fromValue(channelName))
            .await()?.let { EventBus.getDefault().post(it) }
    }
}
