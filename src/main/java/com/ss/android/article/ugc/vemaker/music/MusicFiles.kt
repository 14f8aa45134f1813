/*
 * Treats a BuzzMusic as local when its play URL's localPath is non-empty or when a file named by
 * its id exists in the repository's music directory.
 */
package com.ss.android.article.ugc.vemaker.music

import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.BuzzMusic

fun BuzzMusic.isLocal(): Boolean {
    return !(playUrl?.localPath.isNullOrEmpty() && localFilePath().isNullOrEmpty())
}

@JvmName("isLocalMusic")
fun isLocal(music: BuzzMusic): Boolean = music.isLocal()

fun BuzzMusic.localFilePath(): String? {
    val file = ClassRegistry.require(MusicRepository::class.java, 402, 2).getMusicDir().resolve(this.id.toString())
    return if (file.exists()) file.absolutePath else null
}
