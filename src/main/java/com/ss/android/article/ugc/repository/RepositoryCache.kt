package com.ss.android.article.ugc.repository

/**
 * What the music store last stored in memory (MusicStoreImpl): the id of the hot song list of its
 * last main page, under which the song pages read that list back; null before the first page.
 */
object RepositoryCache {
    private var lastListId: Long? = null

    fun lastUpdateTime(): Long? = lastListId

    fun update(listId: Long) {
        lastListId = listId
    }
}
