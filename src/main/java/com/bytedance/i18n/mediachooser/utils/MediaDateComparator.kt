/*
 * Sorts buckets with the newest bucketAddDate first, because the arguments to compareValues are
 * swapped.
 */
package com.bytedance.i18n.mediachooser.utils

import com.bytedance.mediachooser.model.BucketInfo

// 按 latestDate 降序排列
class MediaDateComparator<T : BucketInfo> : Comparator<T> {
  override fun compare(first: T, second: T): Int = compareValues(second.bucketAddDate, first.bucketAddDate)
}
