package com.bd.i18n.lib.slowboat.cache

/**
 * Gives the uploader the media of an edited state: the path (content digest) that names the
 * state's media, so that an upload of the same edit can be found again.
 */
interface VeStateProvider {
    suspend fun getMediaPath(mediaId: Long?): String?

    /** The id that names an edited state in media ids: the digest of its media. */
    suspend fun getStateId(stateId: Long?): String? = getMediaPath(stateId)
}
