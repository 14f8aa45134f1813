/*
 * Orders publish entities by entityId; any element that is not a PublishEntity fails the cast and
 * throws.
 */
package com.ss.android.article.ugc.quicksend

import com.ss.android.article.ugc.quicksend.model.PublishEntity

class ItemKeyComparatorFirst<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as PublishEntity).entityId, (o2 as PublishEntity).entityId)
    }
}
