package com.bytedance.mediachooser.utils

import android.graphics.Rect
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * How a host lays the chooser page out: padding is added to the page's root view, margin is kept
 * for the host. Hosts that pass empty rects leave the page as it is.
 */
@Parcelize
class MediaChooserUIParams(val padding: Rect, val margin: Rect) : Parcelable {
    val needPadding: Boolean
        get() = padding != Rect()
}
