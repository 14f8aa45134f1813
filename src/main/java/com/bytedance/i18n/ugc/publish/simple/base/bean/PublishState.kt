package com.bytedance.i18n.ugc.publish.simple.base.bean

/**
 * The length of the text being written against the most that it may have.
 */
data class PublishState(val currentLength: Int, val maxLength: Int) {
    val isOverLimit: Boolean
        get() = currentLength > maxLength
}
