package com.bytedance.i18n.ugc.gesture.util

import android.view.View

/**
 * Hears what the user does to one element through its GestureControllerView: touching, dragging,
 * scaling and rotating it, and tapping its delete, edit and retry controls.
 */
interface GestureControllerListener {
    fun onTouchDown(view: View) {}

    fun onScaleStart() {}

    fun onScaleEnd() {}

    fun onScale(view: View, scale: Float) {}

    fun onRotate(view: View, rotation: Float) {}

    fun onDrag(view: View, dx: Float, dy: Float) {}

    fun onDragEnd(view: View, contentView: View) {}

    fun onDelete(view: View) {}

    fun onEdit(view: View) {}

    fun onRetry(view: View) {}

    /** A tap landed on the sticker stroke at this index. */
    fun onStickerSelected(index: Int) {}
}
