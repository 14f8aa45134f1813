package com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage.repository

/** Which page of which user list of a topic's module to fetch; listType 1 is related users, 2 contributors. */
data class UserListRequest(
    val blobModuleId: Long,
    val listType: Int,
    val blobId: String,
    val rank: String,
    val cursor: Long
)
