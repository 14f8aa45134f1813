/*
 * Adapts a BuzzMusic to MusicSource, preferring a local file path, then the play url's local path,
 * then its first url, and uses that url's hash as the id.
 */
package com.ss.android.application.article.music

import com.ss.android.article.ugc.vemaker.music.localFilePath
import com.ss.android.buzz.BuzzMusic

class BuzzMusicSource(val music: BuzzMusic) : MusicSource {
    override fun getId(): String = getUrl().hashCode().toString()

    override fun getUrl(): String = music.localFilePath()
        ?: music.playUrl?.localPath
        ?: music.playUrl?.urlList?.firstOrNull()?.url
        ?: ""
}
