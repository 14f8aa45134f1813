package com.bytedance.i18n.ugc.postedit.postedit.bean

/**
 * One option of a poll on the post edit page: its text, and the picked image's path when the poll
 * shows images.
 */
data class PollBean(
    var title: String,
    val image: String?,
    val availableMaxLength: Int = 25
) {
    companion object {
        fun createEmpty() = PollBean("", null)
    }
}
