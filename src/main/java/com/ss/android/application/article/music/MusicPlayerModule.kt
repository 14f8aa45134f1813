package com.ss.android.application.article.music

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.music.api.MusicPlayer
import com.ss.android.application.article.music.api.MusicPlayerFactory
import com.ss.android.application.article.music.listener.MusicErrorListener
import com.ss.android.buzz.component.music.MusicController

/**
 * Registered as the MusicPlayerFactory implementation for service lookup.
 */
@ServiceBinding(service = MusicPlayerFactory::class)
class MusicPlayerModule : MusicPlayerFactory {
    override fun createMusicPlayer(recorder: MusicErrorListener?): MusicPlayer {
        return MusicPlayerManager().apply {
            // The recorder is attached only when given. Null leaves the manager without one.
            recorder?.let { setRecorder(it) }
        }
    }

    override fun createPresenter(musicPlayer: MusicPlayer): MusicController {
        return MusicPresenter(musicPlayer)
    }
}
