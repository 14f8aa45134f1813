package com.bytedance.i18n.ugc.recorder

import com.bytedance.i18n.di.ServiceBinding
import java.util.Collections

/** Keeps the record of the user's own posts, and which of them have passed review. */
interface UgcRecorderService {
    fun notifyReviewPassed(groupId: Long)
}

/** Remembers, for this process, the group ids of the posts that have passed review. */
@ServiceBinding(UgcRecorderService::class)
class UgcRecorderServiceImpl : UgcRecorderService {
    val reviewPassedGroupIds: MutableSet<Long> = Collections.synchronizedSet(LinkedHashSet())

    override fun notifyReviewPassed(groupId: Long) {
        reviewPassedGroupIds.add(groupId)
    }
}
