/*
 * A poll option model for image rows, whose equality is the identity of its content bean.
 */
package com.bytedance.i18n.ugc.publish.vote.image

import com.bytedance.i18n.ugc.publish.bean.PollContentBean
import com.bytedance.i18n.ugc.publish.vote.PollItemModel

class PollImageItem constructor(pollBean: PollContentBean, showDelete: Boolean, index: Int)
    : PollItemModel(pollBean, showDelete, index) {
    /**
     * Every instance returns the same hash, which stays consistent with equals, but all items
     * share one hash bucket.
     */
    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PollImageItem) return false
        return pollBean === other.pollBean
    }
}
