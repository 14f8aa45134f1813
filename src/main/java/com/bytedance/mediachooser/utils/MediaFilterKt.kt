/*
 * Extension helpers that vet an image's mime type and narrow a media sequence according to pick-up
 * options. checkWithMimeType keeps an image already marked showable and otherwise re-derives its
 * type through the app context. getFilteredSequence lazily chains a cache-path filter and an
 * optional provider transform.
 */
package com.bytedance.mediachooser.utils

import android.net.Uri
import android.os.SystemClock
import android.webkit.MimeTypeMap
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.mediachooser.ChooserTitleProvider
import com.bytedance.mediachooser.MediaChooserConfig
import com.bytedance.mediachooser.PickUpOption
import com.bytedance.mediachooser.model.ImageInfo2
import com.bytedance.mediachooser.model.MediaInfo2
import com.ss.android.article.ugc.depend.Diagnostics
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.utils.mime.MimeTypeUtils
import java.io.File

fun ImageInfo2.checkWithMimeType(): ImageInfo2? {
    // Without a uri the image is dropped before any mime lookup.
    val imageUri: Uri = (uri ?: return null)
    // Falls back to the file extension when no mime type was detected; keeps only matching or image types
    val checkMime = { mime: String? ->
        val realMime = mime ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(imagePath).extension)
        realMime?.run { if (mimeType == this) copy(hasCheckTypeFromFile = true, isTypeSame = true) else if (startsWith("image/")) copy(hasCheckTypeFromFile = true, mimeType = this) else null }
    }
    // Only the first element of the returned pair is checked; if it is null, checkMime falls back
    // to the extension lookup.
    return if (canShow) this else UgcDependencies.provider.instance().context.run { MimeTypeUtils.getMimeType(this, imageUri, path).first }.run { checkMime.invoke(this) }
}

fun Sequence<MediaInfo2>.getFilteredSequence(option: PickUpOption?): Sequence<MediaInfo2> {
    // Taken before the null-option return, so that path logs nothing.
    val costElapsedTime = SystemClock.elapsedRealtime()
    if (option == null) return this
    var sequence = this
    if (!option.includeCacheMedia) {
        // Sequences are lazy, so this filter runs only when iterated, and the logged cost covers
        // building the chain.
        sequence = sequence.filter { !it.path.contains("/cache/") }
    }
    option.mediaViewFilter?.run {
        ClassRegistry.getIterator(ChooserTitleProvider::class.java, 7, 8).asSequence()
            .firstOrNull { it.title == this }?.titleTransform?.let {
                sequence = sequence.map(it)
            }
    }
    costElapsedTime.run {
        UgcDependencies.provider.instance().logger.debug(MediaChooserConfig.TAG, "get filtered mediaInfo costs: ${SystemClock.elapsedRealtime() - this}")
    }
    return sequence
}
