/*
 * Sealed base type for the rows of the related-user list, such as LoadMoreItem.
 */
package com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage

sealed class UsersListItem
