/*
 * Registers a PlayerFactory whose two createPlayer overloads ignore their activity or lifecycle
 * owner, position and event params and return a no-op controller, so every caller gets a player
 * that plays nothing and reports an error status.
 */
package com.ss.android.article.ugc.music

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(PlayerFactory::class)
class UgcMusicProvider: PlayerFactory {
    override fun createPlayer(activity: FragmentActivity, position: String, eventParamHelper: EventParamHelper?): MusicPlayerManager2 {
        // A new controller is built on every call, and since it holds no state, nothing is shared
        // between players.
        return EmptyUgcMusicController()
    }

    override fun createPlayer(lifecycleOwner: LifecycleOwner, position: String, eventParamHelper: EventParamHelper?): MusicPlayerManager2 {
        return EmptyUgcMusicController()
    }

    // No-op player: always reports an error state and ignores every request.
    class EmptyUgcMusicController : MusicPlayerManager2 {
        override fun getStatus(): UgcMusicStatus = UgcMusicStatus.STATE_ERROR

        override fun play(music: BuzzMusic, isPlayNow: Boolean, fromUser: Boolean) {

        }

        override fun preload(playlist: List<BuzzMusic>, count: Long) {

        }

        override fun getCurrent(): BuzzMusic? = null

        override fun setPlaylist(sourceList: List<BuzzMusic>, playlistId: Long) {

        }

        /**
         * Focus requests always answer false, so focus is never granted.
         */
        override fun requestFocus(focus: Boolean) = false

        override fun pause() {

        }

        override fun stop() {

        }

        override fun addListener(callback: PlaybackListener) {

        }

        override fun removeListener(callback: PlaybackListener) {

        }
    }

}
