package com.bytedance.i18n.search.repository

import com.bytedance.i18n.search.repository.remote.SearchRemoteDataSource

/** The repository of the search pages: the server's. */
fun SearchRepository(): SearchRepository = SearchRemoteDataSource()
