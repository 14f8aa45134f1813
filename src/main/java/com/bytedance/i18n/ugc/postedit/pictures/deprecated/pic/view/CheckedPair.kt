package com.bytedance.i18n.ugc.postedit.pictures.deprecated.pic.view

/**
 * The checked category and the index of its line that is picked.
 */
data class CheckedPair<T>(val category: T?, val index: Int)
