/*
 * Bound as the MusicPlayerFactory service. It builds AudioMusicPlayer instances and wraps a given
 * player in a MusicPresenter that serves as its view model.
 */
package com.ss.android.application.article.music

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.music.api.MusicPlayer
import com.ss.android.application.article.music.listener.MusicErrorListener
import com.ss.android.application.article.music.player.MusicPlayerFactory
import com.ss.android.buzz.component.music.MusicPlayViewModel

@ServiceBinding(service = MusicPlayerFactory::class)
class MusicPlayerModule : MusicPlayerFactory {
    override fun createPlayer(recorder: MusicErrorListener?): MusicPlayer {
        // MusicPlayerManager is out of the build; a null recorder leaves the player without one.
        return AudioMusicPlayer(recorder)
    }

    override fun createPlayViewModel(musicPlayer: MusicPlayer): MusicPlayViewModel {
        // Each call creates a new presenter, and that presenter registers itself as the player's
        // listener in its init.
        return MusicPresenter(musicPlayer)
    }
}
