package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * Dispatched when a card is clicked; id is the clicked group's id, 0 when there is none.
 */
class BuzzCardClickEvent(blocking: Boolean = false, val id: Long = 0L) : SectionAction(blocking) {

    val groupId: Long
        get() = id

    fun isValid(): Boolean = id > 0L
}
