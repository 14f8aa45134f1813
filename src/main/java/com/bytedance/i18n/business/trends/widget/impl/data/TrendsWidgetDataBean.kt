package com.bytedance.i18n.business.trends.widget.impl.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One trend on the trends home-screen widget: the topic it opens, its impression id, its title,
 * its subtitle (the views count) and its image.
 */
@Parcelize
data class TrendsWidgetDataBean(
    val topicId: Long,
    val imprId: Long,
    val title: String?,
    val subtitle: String?,
    val imgUrl: String?
) : Parcelable
