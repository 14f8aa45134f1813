/*
 * Callback through which the category panel reports the newly checked category and line.
 */
package com.bytedance.i18n.ugc.postedit.pictures.deprecated.pic.view

interface PoemCategoryCheckListener<T> {
    fun onChecked(checkedPair: CheckedPair<T>)
}
