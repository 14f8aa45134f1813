package com.ss.android.application.article.music.listener

import com.ss.android.application.article.music.MusicSource

/** Records the errors of a music player. */
interface MusicErrorListener {
    fun onMusicError(source: MusicSource, playerType: Int, errorCode: Int)
}
