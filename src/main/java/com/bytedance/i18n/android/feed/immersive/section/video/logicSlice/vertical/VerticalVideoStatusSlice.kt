/*
 * Pauses the vertical immersive video while a comment dialog or comment panel is showing and
 * resumes it when hidden, on top of ImmersiveVideoSection's status handling. Dialog actions reach
 * commentListener only between the lifecycle owner's onStart and onStop. Panel actions go through
 * GlobalActions.observe with the same owner. It also publishes the current article for the
 * double-tap guide and reports autoPlayEnabled as the auto-play-next flag.
 */
package com.bytedance.i18n.android.feed.immersive.section.video.logicSlice.vertical

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.feed.video.logicSlice.controller.videoController
import com.bytedance.i18n.android.feed.video.logicSlice.status.ImmersiveVideoSection
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.ss.android.buzz.comment.action.CommentDialogAction
import com.ss.android.buzz.comment.action.CommentPanelAction
import com.ss.android.buzz.immersive.viewmodel.ImmersiveDataViewModel
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel

class VerticalVideoStatusSlice(private val videoSection: SimpleVideoSection) : ImmersiveVideoSection(videoSection) {
    /**
     * Returned by isAutoPlayNext; it starts false and is only read within this class.
     */
    private var autoPlayEnabled = false
    private val commentListener = object : ActionConsumer<CommentDialogAction>() {
        override fun onAction(action: CommentDialogAction) {
            // Showing pauses and hiding resumes; both listeners keep this rule, one per comment
            // action type.
            if (action.isShowing) {
                videoController.pauseVideo()
            } else {
                videoController.resumeVideo()
            }
        }
    }
    private val commentStateListener = object : ActionConsumer<CommentPanelAction>() {
        override fun onAction(action: CommentPanelAction) {
            if (action.isShowing) {
                videoController.pauseVideo()
            } else {
                videoController.resumeVideo()
            }
        }
    }

    override fun isAutoPlayNext(): Boolean {
        return autoPlayEnabled
    }

    override fun showDoubleTapGuide() {
        videoSection.sectionConfig.pageHolder.page?.let { vm ->
            vm.lifecycleScope.launchWhenStarted {
                val viewModel = ViewModelProvider(vm).get(ImmersiveDataViewModel::class.java).item
                viewModel.value = videoSection.dataHolder.dataOrNull()?.article
            }
        }
    }

    override fun registerListeners() {
        super.registerListeners()
        // An AndroidX observer added to an owner that is already started still receives onStart,
        // so the dialog listener is registered even when this runs late.
        lifecycleOwner().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                GlobalActions.getGlobalDispatcher().register(CommentDialogAction::class.java, commentListener)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                // Unregistering on stop keeps dialog actions from resuming video while the page is
                // not started.
                GlobalActions.getGlobalDispatcher().unregister(CommentDialogAction::class.java, commentListener)
            }
        })

        // The panel listener is bound to the same lifecycle owner through GlobalActions instead of
        // the manual start and stop pairing above.
        GlobalActions.observe(lifecycleOwner(), CommentPanelAction::class.java, commentStateListener)
    }
}
