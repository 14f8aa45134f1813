package com.ss.android.article.ugc.repository

/** How a repository loads: first page, next page, forced refresh, or from the database. */
enum class RepositoryLoadType {
    NORMAL_LOAD, LOAD_MORE, FORCE_REFRESH, USE_DB
}
