package com.ss.android.buzz.comment.list

import com.ss.android.buzz.comment.Comment

/**
 * A comment row with its start line and divider flags and its selection state.
 */
class CommentListItem2(val withStartLine: Boolean, val withDivider: Boolean, val comment: Comment) : CommentListItem {
    constructor(comment: Comment) : this(false, false, comment)

    var isSelectionMode = false
    var isSelected = false

    val mode: Boolean
        get() = isSelectionMode

    /**
     * Keys of the partial rebinds that a payload may carry.
     */
    object CommentPayloadKeys {
        const val PAYLOAD_SELECTION_MODE = "payload_selection_mode"
        const val PAYLOAD_SELECTED = "payload_selected"

        @JvmStatic
        fun selectionModeKey() = PAYLOAD_SELECTION_MODE

        @JvmStatic
        fun selectedStateKey() = PAYLOAD_SELECTED

        @JvmStatic
        fun selectionMode() = PAYLOAD_SELECTION_MODE

        @JvmStatic
        fun selected() = PAYLOAD_SELECTED
    }
}
