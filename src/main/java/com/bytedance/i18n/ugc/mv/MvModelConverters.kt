/*
 * Extension converters that build buzz music, play-url and image models from template effect data
 * and plain url strings. toBuzzMusic composes the two string converters, so one music url fills
 * the play model and one cover url fills both image lists.
 */
package com.bytedance.i18n.ugc.mv

import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.BuzzMusicStorePlay
import com.ss.android.buzz.BuzzMusicStoreUrl
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem

fun String.toBuzzMusicStorePlay(): BuzzMusicStorePlay {
    return BuzzMusicStorePlay(this, listOf(BuzzMusicStoreUrl(this)), null)
}

fun TemplateEffectParams.toTemplateImageResetInfo(): TemplateImageResetInfo {
    return TemplateImageResetInfo(picFillMode, picInputWidth, picInputHeight)
}

fun String.toBzImage(): BzImage {
    return BzImage(listOf(UrlListItem(this)), listOf(UrlListItem(this)))
}

fun TemplateEffectParams.toBuzzMusic(): BuzzMusic {
    // A non-numeric music id falls back to the hash of the music url
    val mocId = musicId.trim().toLongOrNull() ?: musicUrl.hashCode().toLong()
    val musicStorePlay = musicUrl.toBuzzMusicStorePlay()
    val image = coverUrl.toBzImage()
    return BuzzMusic(mocId, musicName, null, null, musicStorePlay, image, null,
            "template_music_type")
}
