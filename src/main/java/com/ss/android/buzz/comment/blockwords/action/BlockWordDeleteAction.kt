package com.ss.android.buzz.comment.blockwords.action

import com.ss.android.buzz.comment.blockwords.item.BuzzBlockWordItem
import com.ss.android.buzz.section.action.SectionAction

/**
 * Dispatched when a word's delete icon is tapped, carrying the bound item.
 */
class BlockWordDeleteAction(val word: BuzzBlockWordItem) : SectionAction()
