/*
 * Category-list row that holds a title and a fixed selection flag; equals and hashCode both use
 * the title and the flag, so two rows with the same title but different selection are unequal.
 */
package com.bytedance.i18n.ugc.publish.background.ui.categorieslist

public class TitleItem(val title: String, private val selected: Boolean) : CategoryListItem(title, selected) {

    override fun isSelect(): Boolean {
        return selected
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is TitleItem) {
            title == other.title && this.isSelect() == other.isSelect()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // The title hash times 31, plus 1 when selected, so equal items always give equal hashes.
        val result= title.hashCode() * 31
        return result + if (this.isSelect()) 1 else 0
    }

    override fun toString(): String {
        return "TitleItem(title=$title, isSelect=${this.isSelect()})"
    }
}
