package com.bytedance.mediachooser

import android.os.Parcelable
import com.bytedance.mediachooser.model.MediaChooserVfType

/**
 * What the chooser offers for one kind of media: how many may be picked, which bucket it opens,
 * the view filter and view finder of its items, and the page size of its list.
 */
abstract class PickUpOption(
    open val type: MediaChooserType,
    open val maxSelectionCount: Int,
    open val isDefaultBucket: Boolean = false,
    open val includeCacheMedia: Boolean = false,
    open var mediaViewFilter: String? = null,
    open val vfType: MediaChooserVfType,
    open val pageSize: Int = 50
) : Parcelable {
    open val minSelectionCount: Int = 1
    open val vfNextStrategyName: String? = null
    open val hideCheckBoxUnselectedState: Boolean = false
    open val autoDone: Boolean = false

    override fun describeContents(): Int = 0
}
