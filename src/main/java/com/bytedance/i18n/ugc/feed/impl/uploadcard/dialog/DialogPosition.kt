package com.bytedance.i18n.ugc.feed.impl.uploadcard.dialog

/**
 * Where the upload card's action dialog is anchored: the anchor's top-left corner on screen, as
 * View.getLocationOnScreen gives it, and its size.
 */
class DialogPosition(private val position: IntArray, private val width: Int, private val height: Int) {
    fun anchorTop(): Int = position[1]

    fun anchorBottom(): Int = position[1] + height

    fun anchorRight(): Int = position[0] + width
}

typealias PositionInfo = DialogPosition

typealias ActionDialog = UploadCardActionsDialog
