/*
 * A feed slice that shows or hides a video's cover section in response to playback events, and
 * handles the cover's download button and play icon. Events come through the slice's
 * actionDispatcher. Each one turns into a showSection(true) or showSection(false) call on the
 * shared section. The play start handler is subscribed in onInitSectionIgnoreCanShow and every
 * other handler in onInitView. Views are looked up by id in containerView each time they are
 * needed, so a missing container or view means the step is skipped. Download state changes,
 * whether from clicks or from DownloadStatusEvent, all go through updateDownloadStatus, which
 * updates the download view on the main dispatcher.
 */
package com.ss.android.buzz.card.section2.video.waiting.slice

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import com.bytedance.i18n.android.feed.video.controller.VideoPlaybackController
import com.bytedance.i18n.android.feed.video.event.DownloadStatusEvent
import com.bytedance.i18n.android.feed.video.event.HideCoverEvent
import com.bytedance.i18n.android.feed.video.action.VideoFragmentAction
import com.bytedance.i18n.android.feed.video.event.VideoPlayStartEvent
import com.bytedance.i18n.android.feed.video.action.VideoResetEvent
import com.bytedance.i18n.android.jigsaw2.helper.JigsawHelper
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.i18n.sdk.standard.video.api.event.playback.PlaybackInterruptEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.lifecycle.VideoHideEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.status.VideoStoppedEvent
import com.ss.android.buzz.card.section2.video.cover.action.CoverClickAction
import com.ss.android.buzz.card.section2.video.cover.event.CoverShowEvent
import com.ss.android.buzz.card.section2.video.cover.action.CoverStateAction
import com.ss.android.buzz.card.section2.video.waiting.FeedVideoCoverWaitingSection
import com.ss.android.buzz.section.action.VideoDownloadAction
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.service.mute.MuteEventService
import com.ss.android.uilib.setOnDebounceClickListener
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.buzz.view.BuzzVideoDownloadView
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class FeedVideoCoverWaitingSlice(
    private val feedVideoCoverWaitingSection: FeedVideoCoverWaitingSection
) : AbsSectionSlice(feedVideoCoverWaitingSection) {

    /**
     * Fetched once, when the slice is built, and used only to report play clicks with an article's
     * groupId.
     */
    private val buzzService: MuteEventService =
        ClassRegistry.getService(MuteEventService::class.java, 582, 1)

    override fun onInitSectionIgnoreCanShow() {
        super.onInitSectionIgnoreCanShow()
        // Play start shows the section rather than hiding it; this handler is registered when
        // the slice is added, unlike the others, which are registered when the view is set up.
        actionDispatcher.subscribe(VideoPlayStartEvent::class.java) {
            section.showSection(true)
        }
    }

    /**
     * CoverStateAction(true) is always dispatched. The play click is reported only when the
     * section is a FeedVideoCoverWaitingSection and its coverDataFetcher yields an article, so a
     * null fetcher or null article sends only the action.
     */
    private fun applyCoverImage() {
        actionDispatcher.dispatchAction(CoverStateAction(true))
        val section = section as? FeedVideoCoverWaitingSection
        val article = (section?.coverDataFetcher?.fetchOrNull())?.article
        if (article != null) {
            buzzService.onPlayClicked(article.groupId)
        }
    }

    override fun onInitView() {
        super.onInitView()
        // Online, this dispatches the download request and shows the downloading state at progress
        // 0 right away, before any DownloadStatusEvent arrives. Offline, it shows a toast and
        // dispatches nothing.
        containerView?.findViewById<BuzzVideoDownloadView>(R.id.download)?.setOnClickListener {
            if (CoreUtils.network.isAvailable()) {
                actionDispatcher.dispatchAction(VideoDownloadAction(VideoCoreModel.Position.BuzzCoverDownload))
                updateDownloadStatus(BuzzVideoDownloadView.DOWNLOADSTAUTS.DOWNLOADING, 0)
            } else {
                ToastUtils.showMessage(context.getString(R.string.nw), Toast.LENGTH_SHORT)
            }
        }
        // applyCoverImage runs first, so CoverStateAction and the play report are dispatched
        // before CoverClickAction. The debounced listener limits repeated taps.
        containerView?.findViewById<SimpleImageView>(R.id.play_icon)?.setOnDebounceClickListener {
            applyCoverImage()
            actionDispatcher.dispatchAction(CoverClickAction())
        }
        // Status and progress come straight from the event. updateDownloadStatus moves the view
        // change onto the main dispatcher, so this handler may run on any thread.
        actionDispatcher.subscribe(DownloadStatusEvent::class.java) {
            updateDownloadStatus(it.getStatus(), it.getProgress())
        }
        actionDispatcher.subscribe(VideoHideEvent::class.java) {
            section.showSection(false)
        }
        actionDispatcher.subscribe(VideoStoppedEvent::class.java) {
            // Only bring the cover back when the video will not resume by itself
            if (!feedVideoCoverWaitingSection.sectionConfig.getVideoConfig().isAutoPlay() &&
                !VideoPlaybackController.of(this).isPlaying()
            ) {
                section.showSection(true)
            }
        }
        actionDispatcher.subscribe(CoverShowEvent::class.java) {
            section.showSection(true)
        }
        actionDispatcher.subscribe(VideoResetEvent::class.java) {
            section.showSection(false)
        }
        actionDispatcher.subscribe(HideCoverEvent::class.java) {
            section.showSection(false)
        }
        actionDispatcher.subscribe(PlaybackInterruptEvent::class.java) {
            // The state is read from the section's lifecycleOwner when the interrupt arrives. For
            // example, a STARTED page that is not RESUMED restores the cover, and a RESUMED page
            // leaves it as it is.
            val lifecycle = section.lifecycleOwner.lifecycle
            // Restore the cover and play icon when the page is not in the foreground
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                section.showSection(true)
                containerView?.findViewById<SimpleImageView>(R.id.play_icon)?.setImageResource(R.drawable.kt)
            }
        }
        // This subscribes on the dispatcher JigsawHelper finds for the section, not on
        // actionDispatcher. If none is found, nothing is subscribed. Unlike the interrupt handler,
        // it restores the cover and icon without checking the lifecycle.
        JigsawHelper.findActionDispatcher(section)?.subscribe(VideoFragmentAction::class.java) {
            section.showSection(true)
            containerView?.findViewById<SimpleImageView>(R.id.play_icon)?.setImageResource(R.drawable.kt)
        }
    }

    /**
     * Each call launches a new coroutine on a scope built from the main dispatcher. Progress is
     * passed on only for DOWNLOADING and ignored for the other states. Statuses not listed fall to
     * the empty else and change nothing.
     */
    private fun updateDownloadStatus(status: BuzzVideoDownloadView.DOWNLOADSTAUTS, progress: Int) {
        CoroutineScope(ThreadPools.mainDispatcher()).launch {
            when (status) {
                BuzzVideoDownloadView.DOWNLOADSTAUTS.DOWNLOAD ->
                    containerView?.findViewById<BuzzVideoDownloadView>(R.id.download)?.showDownload()
                BuzzVideoDownloadView.DOWNLOADSTAUTS.DOWNLOADING ->
                    containerView?.findViewById<BuzzVideoDownloadView>(R.id.download)?.showDownloading(progress)
                BuzzVideoDownloadView.DOWNLOADSTAUTS.COMPLETE ->
                    containerView?.findViewById<BuzzVideoDownloadView>(R.id.download)?.showComplete()
                BuzzVideoDownloadView.DOWNLOADSTAUTS.ERROR ->
                    containerView?.findViewById<BuzzVideoDownloadView>(R.id.download)?.showError()
                BuzzVideoDownloadView.DOWNLOADSTAUTS.CANCEL ->
                    containerView?.findViewById<BuzzVideoDownloadView>(R.id.download)?.showCancel()
                else -> {
                }
            }
        }
    }
}
