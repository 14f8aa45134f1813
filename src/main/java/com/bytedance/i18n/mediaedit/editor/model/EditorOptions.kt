package com.bytedance.i18n.mediaedit.editor.model

/**
 * How a sticker editor is set up.
 */
class EditorOptions
