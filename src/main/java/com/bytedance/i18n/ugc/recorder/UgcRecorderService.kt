package com.bytedance.i18n.ugc.recorder

import com.bytedance.i18n.di.ServiceBinding
import java.util.Collections

/** Keeps the record of the user's own posts, and which of them have passed review. */
interface UgcRecorderService {
    fun notifyReviewPassed(groupId: Long)

    /** Forgets the posts recorded so far, as the post tab's first page comes again. */
    fun clearItems()

    fun addItem(groupId: Long, itemId: Long, videoType: Int)
}

/** Remembers, for this process, the group ids of the posts that have passed review. */
@ServiceBinding(UgcRecorderService::class)
class UgcRecorderServiceImpl : UgcRecorderService {
    val reviewPassedGroupIds: MutableSet<Long> = Collections.synchronizedSet(LinkedHashSet())

    override fun notifyReviewPassed(groupId: Long) {
        reviewPassedGroupIds.add(groupId)
    }

    /** The user's own posts in the order that the post tab shows them: group id, item id, video type. */
    val items: MutableList<Triple<Long, Long, Int>> = Collections.synchronizedList(ArrayList())

    override fun clearItems() = items.clear()

    override fun addItem(groupId: Long, itemId: Long, videoType: Int) {
        items.add(Triple(groupId, itemId, videoType))
    }
}
