/*
 * Carries one user row for the user list: the user, its list type, a target flag and a mutable
 * last-row mark.
 */
package com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage

import com.ss.android.buzz.BuzzUser

data class TopicSecondaryPageUserItemModel(
    val user: BuzzUser,
    val listType: Int,
    val isTargetUser: Boolean,
    var isLast: Boolean = false
) : UsersListItem()
