package com.bytedance.i18n.sdk.standard.video.view

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.standard.video.view.surface.SurfaceProvider

/**
 * A view that shows the media of a card (images, animated images or a video) and that its page
 * lays out, pauses, stops and hides. Each kind of media view answers the members that fit it; the
 * others do nothing.
 */
interface MediaView {
    fun getRootViewGroup(): ViewGroup? = null

    /** The view that shows the media item at [originalPos]. */
    fun getChildView(originalPos: Int): View? = null

    fun layoutCover() {}

    fun hide() {}

    fun onPause() {}

    fun onStop() {}

    fun stopGif() {}

    /** Drops a translation of the media that is under way or shown. */
    fun resetTranslation() {}

    /** Runs the framework's attach of the view, after the preload hook. */
    fun attachToWindowSuper() {}

    // A video view: its size, its place, its surface and its player.
    fun getMediaViewRootLayout(): ViewGroup? = getRootViewGroup()

    fun getMediaViewHeight(): Int = 0

    fun getMediaViewWidth(): Int = 0

    fun setMediaViewHeight(height: Int) {}

    fun setMediaViewWidth(width: Int) {}

    /** Takes the view out of its parent, remembering where it stood. */
    fun detachFromParent() {}

    /** Puts the view back where detachFromParent took it from. */
    fun restoreToParent() {}

    fun attachTo(viewgroup: ViewGroup) {}

    fun pauseSurfaceProvider() {}

    fun resumeSurfaceProvider() {}

    fun replaceSurfaceProvider(surfaceView: SurfaceProvider) {}

    fun setSurfaceSize(width: Int, height: Int) {}

    fun setTextureLayout(layout: Int) {}

    fun setVideoBackGroudDrawable(drawable: Drawable?) {}

    /** Asks the view's page to start playing. */
    fun dispatchPlayerEvent() {}

    fun onPlayerResume() {}

    fun onPlayerPause() {}

    fun releasePlayer() {}

    fun stopPlayer(hideResumeView: Boolean, isFullScreenStop: Boolean) {}

    fun isFullScreen(): Boolean = false

    fun setFullScreenMode(fullScreen: Boolean) {}

    fun getRotateToFullScreenEnable(): Boolean = false

    fun setRotateToFullScreenEnable(rotateToFullScreen: Boolean) {}

    fun isFirstTimeEngineError(): Boolean = false

    fun setFirstTimeEngineError(firstTimeEngineError: Boolean) {}
}
