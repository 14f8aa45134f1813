/*
 * Forwards download events to the section's downloadHandler, together with the article of the
 * cover model currently bound to the section. The slice registers with EventBus on start and
 * unregisters when its lifecycle owner is destroyed. Each handler drops the event when no model or
 * article is bound, and progress events must also be valid. Events are not matched to the article
 * here; the handler gets every event together with the current article.
 */
package com.ss.android.buzz.card.section2.video.media.slice.download

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.video.logicSlice.base.VideoLogicSlice
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.ss.android.bean.download.DownloadCancelEvent
import com.ss.android.bean.download.DownloadExceptionEvent
import com.ss.android.bean.download.DownloadProgressEvent
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoDownloadSlice(private val videoSection: SimpleVideoSection) : VideoLogicSlice(videoSection) {

    override fun onStart() {
        super.onStart()
        // EventBus throws if one subscriber registers twice, and onStart can run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Unregistration is tied to the owner's destruction, not to this slice's stop, so events
        // keep arriving between stop and destroy.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                if (EventBus.getDefault().isRegistered(this@VideoDownloadSlice)) {
                    EventBus.getDefault().unregister(this@VideoDownloadSlice)
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadExceptionEvent(message: DownloadExceptionEvent) {
        val videoCoverModel = videoSection.isCanShowSet().data as VideoCoverModel?
        val article = videoCoverModel?.article
        if (article != null) {
            downloadHandler.onException(message, article)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadCancelEvent(message: DownloadCancelEvent) {
        val videoCoverModel = videoSection.isCanShowSet().data as VideoCoverModel?
        val article = videoCoverModel?.article
        if (article != null) {
            downloadHandler.onCancel(message, article)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadProgressEvent(message: DownloadProgressEvent) {
        val videoCoverModel = videoSection.isCanShowSet().data as VideoCoverModel?
        val article = videoCoverModel?.article
        // Invalid progress messages are dropped even when an article is bound.
        if (article != null && message.isValid) {
            downloadHandler.onProgress(article, message.taskId, message.status, message.progress, message.totalSize)
        }
    }
}
