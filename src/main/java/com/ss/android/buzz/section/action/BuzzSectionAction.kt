package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * A section action sent app-wide for the card of one post: the card whose article has groupId
 * passes sectionAction on to its own sections.
 */
class BuzzSectionAction(val groupId: Long, val sectionAction: SectionAction) : HeloAction()
