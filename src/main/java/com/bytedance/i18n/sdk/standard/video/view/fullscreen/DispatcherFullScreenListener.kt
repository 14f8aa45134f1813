package com.bytedance.i18n.sdk.standard.video.view.fullscreen

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.bytedance.i18n.sdk.standard.video.view.fullscreen.controller.FullScreenController

/**
 * Tells the video's page through its dispatcher when it enters or leaves full screen.
 */
class DispatcherFullScreenListener(private val dispatcher: ActionDispatcher?) : FullScreenController.FullScreenListener {
    /** The video's page entered (isFullScreen) or left full screen. */
    class FullScreenChangedAction(val isFullScreen: Boolean) : HeloAction()

    override fun onFullScreenChanged(isFullScreen: Boolean) {
        dispatcher?.dispatch(FullScreenChangedAction(isFullScreen))
    }
}
