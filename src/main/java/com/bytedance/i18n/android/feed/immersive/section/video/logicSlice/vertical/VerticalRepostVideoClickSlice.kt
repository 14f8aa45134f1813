/*
 * Sends a tap on a reposted video into the vertical immersive screen. A render start arms the
 * slice, and each later click launches the screen with the post's group id and a batch video cache
 * id. A click is ignored when the section's dispatch query answers true or no data is bound.
 */
package com.bytedance.i18n.android.feed.immersive.section.video.logicSlice.vertical

import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.di.ClassRegistry as ServiceRegistry
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.standard.video.action.VideoPlayAction
import com.ss.android.buzz.immersive.section.ImmersiveDispatchAction
import com.ss.android.buzz.immersive.service.ImmersiveLaunchService
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.util.BatchVideoCacheService
import com.ss.android.framework.statistic.params.EventParamHelper

class VerticalRepostVideoClickSlice(private val videoSection: SimpleVideoSection) : AbsSectionSlice(videoSection) {
    private var isPlayPending = false
    override fun registerListeners() {
        moveToRecycle().subscribe(VideoPlayAction.Render.Start::class.java) {
            // The flag stays set until onDestroy, so after the first render every click is
            // eligible.
            isPlayPending = true
        }
        moveToRecycle().subscribe(VideoPlayAction.Touch.Click::class.java) {
            reportClickIfPending()
        }
    }

    override fun onDestroy() {
        isPlayPending = false
    }

    private fun reportClickIfPending() {
        if (!isPlayPending)
            return
        if (moveToRecycle().query(ImmersiveDispatchAction::class.java, ImmersiveDispatchAction()) == true)
            return
        // This guard lets the later data() calls run only after it has confirmed that data is
        // bound.
        videoSection.dataStore().dataOrNull() ?: return
        val cover = videoSection.dataStore().data() as VideoCoverModel
        val cacheId = cover.groupId()
        val cacheKey = cover.article()
        val videoCacheKey = ServiceRegistry.get(BatchVideoCacheService::class.java, 154, 2).createBatchCacheId(cacheId, cacheKey)
        eventParamHelper(this).putLong("click_by",
                (videoSection.dataStore().data() as VideoCoverModel).clickByValue() ?: 0L)
        sendRepostClickEvent(cover.groupId(), videoCacheKey)
    }

    private fun sendRepostClickEvent(groupId: Long, batchCacheId: String) {
        // Falls back to an empty category name when the shared params have none.
        val categoryName = eventParamHelper(this).getString("category_name") ?: ""
        val detailEparam = EventParamHelper(eventParamHelper(this), "VerticalRepostVideoClickSlice").apply {
            putString("repost_article_class", "")
        }
        // The group id is passed twice and again as extra_data. The block sets launch extras,
        // including the batch cache id built above and load-more disabled.
        ServiceRegistry.get(ImmersiveLaunchService::class.java, 166, 2).launch(trySectionInitView(), "vertical", false, groupId, groupId, categoryName, null, detailEparam) {
            putBoolean("vertical_immersive_swipe_to_profile_enable", true)
            putBoolean("is_immersive_auto_refresh", true)
            putBoolean("load_more_enable", false)
            putLong("extra_data", groupId)
            putBoolean("extra_action", false)
            putString("extra_batch_video_cache_id", batchCacheId)
        }
    }
}
