package com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage

/**
 * Told by a contributor row when the highlight of the user that the page was opened for is over.
 */
interface TopicSecondaryPageListener {
    fun onClearTargetUser()
}
