package com.ss.android.article.ugc.vemaker.music

import android.content.Context
import com.ss.android.buzz.BuzzMusic
import com.ss.android.socialbase.downloader.c.z
import java.io.File

/**
 * Downloads the music of the editor into one folder, keyed by the music id.
 */
interface MusicRepository {
    fun getMusicDir(): File

    /** Makes ready the folder that the music is downloaded to. */
    fun init(context: Context) {
        getMusicDir()
    }

    fun cancelAll(context: Context)

    fun cancel(context: Context, buzzMusic: BuzzMusic)

    fun download(context: Context, buzzMusic: BuzzMusic, listener: z)

    /** Downloads the music ahead of its use. */
    fun preloadMusic(context: Context, buzzMusic: BuzzMusic, listener: z) = download(context, buzzMusic, listener)
}
