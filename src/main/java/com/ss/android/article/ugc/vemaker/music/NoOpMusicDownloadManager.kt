/*
 * Implements MusicRepository with no effects: download and both cancel methods return at once, and
 * the music directory is the app cache directory itself, with no music subfolder and nothing
 * created.
 */
package com.ss.android.article.ugc.vemaker.music

import android.content.Context

import com.bytedance.i18n.sdk.context.ContextProvider
import com.ss.android.buzz.BuzzMusic
import com.ss.android.socialbase.downloader.c.z

import java.io.File

class NoOpMusicDownloadManager : MusicRepository {
    override fun getMusicDir(): File {
        return ContextProvider.applicationContext.cacheDir
    }

    override fun cancelAll(context: Context) {
    }

    override fun cancel(context: Context, buzzMusic: BuzzMusic) {
    }

    override fun download(
        context: Context,
        buzzMusic: BuzzMusic,
        listener: z
    ) {
    }
}
