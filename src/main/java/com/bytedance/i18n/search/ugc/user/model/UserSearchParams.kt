package com.bytedance.i18n.search.ugc.user.model

/**
 * One user suggestion request: the typed keyword, the search tab, and the ids that tie it to the
 * search session.
 */
class UserSearchParams(
    val keyword: String,
    val searchTab: String,
    val sugSearchId: String,
    val sugSearchFrom: String,
    val traceId: String?
)
