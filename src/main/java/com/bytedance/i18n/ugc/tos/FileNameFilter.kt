/*
 * Accepts a file only when its full name, extension included, equals the given name.
 */
package com.bytedance.i18n.ugc.tos

import java.io.File
import java.io.FileFilter

class FileNameFilter(private val fileName: String) : FileFilter {
    override fun accept(child: File): Boolean {
        return child.name == fileName
    }
}
