package com.bytedance.i18n.mediaedit.editor

/**
 * How MediaEditor.extractFrames picks the frames it hands back.
 */
enum class ExtractFrameMode
