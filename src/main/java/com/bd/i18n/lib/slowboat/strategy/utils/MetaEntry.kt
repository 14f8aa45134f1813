package com.bd.i18n.lib.slowboat.strategy.utils

import com.bd.i18n.lib.slowboat.MediaIdCache
import com.bd.i18n.lib.slowboat.VideoResource
import com.ss.ttuploader.TTVideoInfo

/**
 * The uploaded media as the resource entry that MediaIdCache keeps: its video id, cover, storage
 * key and media info.
 */
fun TTVideoInfo.buildMetaEntry(): String? =
    MediaIdCache.serializeMetaEntry(VideoResource(mVideoId = mVideoId, mCoverUri = mCoverUri, mTosKey = mTosKey, mVideoMediaInfo = mVideoMediaInfo))
