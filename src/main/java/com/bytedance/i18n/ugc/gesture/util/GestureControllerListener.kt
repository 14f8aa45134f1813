package com.bytedance.i18n.ugc.gesture.util

import android.view.View

/**
 * Hears what the user does to one element through its GestureControllerView: touching, dragging,
 * scaling and rotating it, and tapping its delete, edit and retry controls. A text's listener hears
 * the same under the text's names (onTextTapped, onTextMoved ...), which these hand on to.
 */
interface GestureControllerListener {
    fun onTouchDown(view: View) = onTextTapped(view)

    fun onScaleStart() {}

    fun onScaleEnd() {}

    fun onScale(view: View, scale: Float) = onTextScaled(view, scale)

    fun onRotate(view: View, rotation: Float) = onTextRotated(view, rotation)

    fun onDrag(view: View, dx: Float, dy: Float) = onTextMoved(view, dx, dy)

    fun onDragEnd(view: View, contentView: View) = onTextDropped(view, contentView)

    fun onDelete(view: View) {}

    fun onEdit(view: View) = onTextDoubleTapped(view)

    fun onRetry(view: View) {}

    /** A tap landed on the sticker stroke at this index. */
    fun onStickerSelected(index: Int) {}

    fun onTextSelected() {}

    fun onTextDeselected() {}

    fun onTextTapped(view: View) {}

    fun onTextDoubleTapped(view: View) {}

    fun onTextLongPressed(view: View) {}

    fun onTextScaled(view: View, scale: Float) {}

    fun onTextRotated(view: View, rotation: Float) {}

    fun onTextMoved(view: View, translationX: Float, translationY: Float) {}

    fun onTextDropped(view: View, contentView: View) {}

    fun onTextIndexChanged(index: Int) {}

    fun onTextViewAttached(view: GestureControllerView) {}
}
