/*
 * Bound as the MusicTrackFactory service, it wraps each BuzzMusic in a new BuzzMusicSource for
 * MusicPresenter.play.
 */
package com.ss.android.application.article.music

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.music.api.MusicTrackFactory
import com.ss.android.buzz.BuzzMusic

@ServiceBinding(service = MusicTrackFactory::class)
class MusicTrackModule : MusicTrackFactory {
    override fun createMusicTrack(music: BuzzMusic): MusicSource {
        return BuzzMusicSource(music)
    }
}
