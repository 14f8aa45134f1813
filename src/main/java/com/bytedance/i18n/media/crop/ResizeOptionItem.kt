/*
 * Holds one resize option: its id, label and selected flag. Equality compares all three fields,
 * and the hash folds them with 31. For example, id 2, label hash 5 and selected give (2*31+5)*31+1
 * = 2078.
 */
package com.bytedance.i18n.media.crop

public data class ResizeOptionItem(
    val id: Int,
    val desc: String,
    val isSelect: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is ResizeOptionItem &&
            this.id == other.id &&
            this.desc == other.desc &&
            this.isSelect == other.isSelect
    }

    override fun hashCode(): Int {
        var h = id
        h = (h * 31) + desc.hashCode()
        h = (h * 31) + (if (isSelect) 1 else 0)
        return h
    }

    override fun toString(): String {
        return "ResizeOptionItem(id=${id}, desc=${desc}, isSelect=${isSelect})"
    }
}
