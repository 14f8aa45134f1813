package com.ss.android.application.app.notify.event

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What the notification showed, carried in its intent so that the click event can report it.
 */
@Parcelize
class PushEventIntentParam(
    private val longWords: Boolean,
    private val showStyle: String?,
    private val openUrlPath: String?
) : Parcelable {
    fun isLongWords() = longWords
    fun getShowStyle() = showStyle
    fun getOpenUrlPath() = openUrlPath
}
