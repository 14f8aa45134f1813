/*
 * Text-mode poll option row whose equality is the identity of its bean, ignoring index and
 * showDelete, so the diff follows an option across renumbering; all instances share one hash code.
 */
package com.bytedance.i18n.ugc.publish.vote.item

import com.bytedance.i18n.ugc.publish.bean.PollContentBean
import com.bytedance.i18n.ugc.publish.vote.PollItemModel

class PollTextItem(pollBean: PollContentBean, showDelete: Boolean, index: Int) :
    PollItemModel(pollBean, showDelete, index) {

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PollTextItem) return false
        return this.pollBean === other.pollBean
    }

}
