/*
 * An ItemSource that ignores every added item and reports an empty name.
 */
package com.ss.android.article.ugc.source

class EmptyTaskCallback : ItemSource {
    override fun getName() = ""

    override fun addItem(sucTask: FileProvider2) {

    }

    override fun addItems(sucTasks: List<FileProvider2>) {

    }
}
