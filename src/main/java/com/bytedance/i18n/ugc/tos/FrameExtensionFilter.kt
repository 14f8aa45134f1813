/*
 * Accepts a file when its name, minus the last extension, equals the base name, so "123.jpg"
 * matches "123".
 */
package com.bytedance.i18n.ugc.tos

import java.io.File
import java.io.FileFilter

class FrameExtensionFilter(private val baseName: String) : FileFilter {
    override fun accept(child: File): Boolean {
        return child.nameWithoutExtension == baseName
    }
}
