package com.bytedance.i18n.mediaedit.editor.model

/**
 * What an editor is made for: editing a video, editing an image, or compiling without a screen.
 * eventId is the page type reported in events.
 */
enum class EditMode(val eventId: Int) {
    VIDEO_EDIT(0),
    IMAGE_EDIT(1),
    COMPILE(2)
}
