package com.bytedance.i18n.liteedit.vemakerlite

/**
 * What compileVideo needs: the editor state to compile, where the video goes, whether to compile
 * even without edits, and the source (trace id) the compile events report.
 */
data class VEMakerLiteServiceCompileParams(
    val editorId: Long?,
    val outputPath: String,
    val forceCompile: Boolean = false,
    val source: String = ""
)
