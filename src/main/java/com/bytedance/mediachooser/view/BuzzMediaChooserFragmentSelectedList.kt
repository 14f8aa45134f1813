/*
 * Turns a raw chooser result into the list to hand back. In picture mode it counts unchecked
 * items, applies the pick-up option, keeps selected items, drops invalid ones and writes the
 * counts into the caller's refs.
 */
package com.bytedance.mediachooser.view

import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.mediachooser.PickUpOption
import com.bytedance.mediachooser.model.PictureMediaItem
import com.bytedance.mediachooser.model.MediaChooserMedia
import com.bytedance.mediachooser.utils.applyPickUpOption
import com.bytedance.mediachooser.utils.checkMimeType

import kotlin.jvm.internal.Ref

/**
 * Builds the selected list; in picture mode it re-checks mime types, drops invalid
 * items and records the counts into the given refs.
 */
internal fun resolveSelectedList(
    result: List<MediaChooserMedia>?,
    option: PickUpOption?,
    notCheckMimeTypeCountInResult: Ref.IntRef,
    invalidCount: Ref.IntRef,
    resultCode: Ref.IntRef,
    mimeDiffCount: Ref.IntRef
): List<MediaChooserMedia> {
    // A null or empty input returns an empty list and leaves every ref untouched.
    return if (result.isNullOrEmpty()) {
        emptyList()
    } else {
        if (option?.mediaType == MediaChooserType.PICTURE) {
            result.asSequence()
                .map {
                    // The sequence is lazy, so this count is taken only when toList runs below; it
                    // counts every unchecked input item, whether selected or not.
                    if (!it.isMimeTypeChecked) {
                        notCheckMimeTypeCountInResult.element++
                        (it as? PictureMediaItem)?.checkMimeType()
                    } else it
                }
                .applyPickUpOption(option)
                .filter(CurListMatchFilter)
                .toList().let { list ->
                    invalidCount.element = list.filter { !it.isValid }.size
                    // resultCode is set only when nothing survives; otherwise it keeps whatever
                    // value the caller passed in.
                    if (list.isEmpty()) {
                        // nothing left to pick
                        resultCode.element = -2
                    }
                    // Example: two selected items, one of them invalid, give invalidCount 1 and a
                    // one-item result.
                    if (invalidCount.element == 0) {
                        list
                    } else {
                        list.filter { it.isValid }
                    }
                }
                .apply {
                    // This count runs on the returned list, so dropped items never add to
                    // mimeDiffCount.
                    mimeDiffCount.element = filter {
                        !it.isMimeTypeMatched
                    }.size
                }
        } else {
            // In any other mode, or with a null option, the input list is returned as is and no
            // ref is updated.
            result
        }
    }
}
