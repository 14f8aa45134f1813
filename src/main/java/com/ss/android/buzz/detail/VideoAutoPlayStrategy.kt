/*
 * Keeps a small play state machine for one video media presenter and pauses or resumes it as the
 * scene changes. Resume moves NeedInit and AutoPause to Play, but only the NeedInit path calls
 * play. Pause moves Play to AutoPause.
 */
package com.ss.android.buzz.detail

import android.view.View
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract

class VideoAutoPlayStrategy(private val mVideoMediaPresenter: IBuzzVideoMediaContract.MediaPresenter, private val view: View?) : AutoPlayPolicy {
    private var playState = VideoPlayState.NeedInit

    private fun pausePlayback() {

    }

    private fun startPlayback(isNewIntentVideo: Boolean) {
        if (isNewIntentVideo) {
            mVideoMediaPresenter.play()
        }
    }

    /**
     * When auto-play is not allowed, it resumes at once. Otherwise a "comment" scene is ignored,
     * and any other scene checks the view's playability in a posted runnable, then resumes or
     * pauses.
     */
    override fun onSceneChanged(event: String?) {
        if (!canAutoPlay()) {
            autoResume()
        } else {
            if (event == "comment") {
                return
            }
            view?.post {
                if (view?.let { isViewPlayable(it) } == true) {
                    autoResume()
                } else {
                    autoPause()
                }
            }
        }
    }

    /**
     * Does nothing unless auto-play is allowed and the state is Play.
     */
    override fun autoPause() {
        if (!canAutoPlay()) {
            return
        }
        when (playState) {
            VideoPlayState.Play -> {
                pausePlayback()
                playState = VideoPlayState.AutoPause
            }
            else -> {
            }
        }
    }

    override fun autoResume() {
        when (playState) {
            VideoPlayState.NeedInit -> {
                startPlayback(true)
                playState = VideoPlayState.Play
            }
            VideoPlayState.AutoPause -> {
                startPlayback(false)
                playState = VideoPlayState.Play
            }
            else -> {
            }
        }
    }

    enum class VideoPlayState {
        NeedInit,
        Play,
        UserPause,
        AutoPause,
        VideoEnd
    }
}
