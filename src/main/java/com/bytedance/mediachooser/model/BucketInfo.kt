package com.bytedance.mediachooser.model

import android.net.Uri
import com.bytedance.mediachooser.MediaChooserType

/**
 * A folder of the chooser: its media store bucket, name, whether it is the one shown, how many
 * media it holds, its cover, the type of media it holds and when it was added. Folders order by
 * the date they were added.
 */
data class BucketInfo(
    val id: Int = 0,
    val bucketId: Int,
    val bucketName: String,
    val isSelected: Boolean = false,
    var imageCount: Int = 0,
    val coverPath: String? = null,
    val uri: Uri? = null,
    val coverType: MediaChooserType? = null,
    val bucketAddDate: Long = 0L
) : MediaItemSource, Comparable<BucketInfo> {
    override fun compareTo(other: BucketInfo): Int = bucketAddDate.compareTo(other.bucketAddDate)
}
