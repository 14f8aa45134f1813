/*
 * Accepts a file when its name, minus the last extension, equals the given base name.
 */
package com.bytedance.i18n.ugc.tos

import java.io.File
import java.io.FileFilter

class ExtensionFileFilter(private val baseName: String) : FileFilter {
    override fun accept(pathname: File): Boolean {
        return pathname.nameWithoutExtension == baseName
    }
}
