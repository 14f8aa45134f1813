/*
 * Trim panel tied to one FragmentActivity and backed by the activity-scoped VideoTrimViewModel2,
 * so the panel, its fragment and any caller of the companion getViewModel share one instance. bind
 * must run first: it stores the params and thumbnail loader, fetches the view model and seeds its
 * start and end times. getFragment, setPosition and setInteractive read lateinit fields that only
 * bind sets, and they throw if called before it.
 */
package com.bytedance.i18n.ugc.video_trim

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.ugc.video_trim.thumbnail.ThumbnailLoader
import com.bytedance.i18n.ugc.video_trim.model.VideoTrimParams
import com.bytedance.i18n.ugc.video_trim.tracker.FirstFrameTracker
import com.bytedance.i18n.ugc.video_trim.views.VideoTrimFragment
import com.bytedance.i18n.ugc.video_trim.views.VideoTrimView

class VideoTrimDelegate(val mActivity: FragmentActivity) : VideoTrimPanel {
    companion object {
        /**
         * ViewModelProvider keeps one instance per activity and class, so this returns the same
         * object that bind configures.
         */
        fun getViewModel(activity: FragmentActivity): VideoTrimViewModel2 =
            ViewModelProvider(activity)[VideoTrimViewModel2::class.java]
    }

    override fun getViewModel(): VideoTrimViewModel {
        return getViewModel(mActivity)
    }

    override fun getFragment(): Fragment {
        // Starts first-frame timing before the fragment exists, so fragment creation is counted in
        // the measurement.
        FirstFrameTracker.INSTANCE.markStart()
        return VideoTrimFragment.newInstance(mVideoTrimParams, videoFrameBitmapProvider)
    }

    override fun createView(context: Context): View {
        return VideoTrimView(context)
    }

    override fun setPosition(position: Long) {
        // Only pushes the position to the start-time LiveData; the startTime bound seeded by bind
        // stays unchanged.
        mVideoTrimViewModel.seekTo(position)
    }

    lateinit var mVideoTrimParams: VideoTrimParams

    lateinit var videoFrameBitmapProvider: ThumbnailLoader

    override fun setInteractive(interactive: Boolean) {
        // The flag goes into loadingLiveData, not the loading message channel, and
        // LiveData.setValue must be called on the main thread.
        mVideoTrimViewModel.loadingLiveData.value = interactive
    }

    private lateinit var mVideoTrimViewModel: VideoTrimViewModel2

    override fun bind(params: VideoTrimParams, videoFrameBitmapProvider: ThumbnailLoader) {
        mVideoTrimParams = params
        mVideoTrimViewModel = ViewModelProvider(mActivity)[VideoTrimViewModel2::class.java]
        mVideoTrimViewModel.startTime = params.clipStartTime ?: 0L
        // Example: clipStartTime null, clipEndTime null and originDuration 8000 give a range of 0
        // to 8000.
        mVideoTrimViewModel.endTime = params.clipEndTime ?: params.originDuration
        this.videoFrameBitmapProvider = videoFrameBitmapProvider
    }
}
