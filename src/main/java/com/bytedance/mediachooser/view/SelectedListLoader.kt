/*
 * Filters picked media when choosing pictures and reports counts through Ref holders shared with
 * the caller. A null or non-picture option returns the list unchanged. For pictures, entries that
 * cannot be shown are re-checked by MIME type, then filtered by the option and by file validity.
 * The refs are written inside load, so callers read them afterwards.
 */
package com.bytedance.mediachooser.view

import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.mediachooser.PickUpOption
import com.bytedance.mediachooser.model.ImageInfo2
import com.bytedance.mediachooser.model.MediaInfo2
import com.bytedance.mediachooser.utils.checkWithMimeType
import com.bytedance.mediachooser.utils.getFilteredSequence
import kotlin.jvm.internal.Ref

class SelectedListLoader(
    private val result: List<MediaInfo2>?,
    private val optionRef: Ref.ObjectRef<PickUpOption?>,
    private val notCheckMimeTypeCountInResult: Ref.IntRef,
    private val invalidCount: Ref.IntRef,
    private val resultCode: Ref.IntRef,
    private val mimeDiffCount: Ref.IntRef
) {
    fun load(): List<MediaInfo2> {
        if (result.isNullOrEmpty()) return emptyList()
        val option = optionRef.element
        if (option?.type != MediaChooserType.PICTURE) return result
        val filteredSequence = result.asSequence().mapNotNull { mediaInfo: MediaInfo2 ->
            if (mediaInfo.canShow) mediaInfo else {
                // The sequence is lazy, so this count grows only when toList runs. It is added to,
                // not reset.
                notCheckMimeTypeCountInResult.element++
                (mediaInfo as? ImageInfo2)?.checkWithMimeType()
            }
        }
        var list = filteredSequence.getFilteredSequence(option).filter { mediaInfo ->
            mediaInfo.isFileValid
        }.toList()
        // Example: five file-valid entries, two of them invalid, give 2 here, and three are kept
        // below.
        invalidCount.element = list.filter { mediaInfo -> !mediaInfo.isValid }.size
        // Only an empty list sets this code, so any earlier value otherwise stays.
        if (list.isEmpty()) resultCode.element = -2
        // Drop the invalid entries only when some were found
        if (invalidCount.element != 0) {
            list = list.filter { mediaInfo -> mediaInfo.isValid }
        }
        // Counted after the isValid filter, so removed entries never count.
        mimeDiffCount.element = list.filter { mediaInfo -> !mediaInfo.hasCheckTypeFromFile }.size
        return list
    }
}
