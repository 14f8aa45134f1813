/*
 * Key compared by id and separator, so a subclass overriding separator never equals a key with the
 * same id but another separator.
 */
package com.bytedance.i18n.common_component.performance

abstract class PerformanceKey(val id: String) {
    open val separator = " "

    override fun hashCode(): Int {
        return (separator + id).hashCode()
    }

    override fun equals(other: Any?): Boolean {
        val otherKey = other as? PerformanceKey
        return otherKey != null && separator == otherKey.separator && id == otherKey.id
    }
}
