/*
 * Wraps the block word whose delete icon was tapped, for sending through the action dispatcher.
 */
package com.ss.android.buzz.comment.blockwords.action

import com.ss.android.buzz.comment.blockwords.item.BuzzBlockWordItem
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

class BlockWordDeleteAction(val word: BuzzBlockWordItem) : SectionAction()
