/*
 * Declares a suspend-style fetch of image download entries for a request id and a string of op
 * ids.
 */
package com.ss.android.application.social.fetcher;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Fetches the share download list.
 */
public interface ShareDownloadFetcher {

    /**
     * Kotlin suspend signature: the result is either the list or a suspension marker, with the
     * list delivered later through the continuation.
     */
    Object fetchDownloadList(String requestId, String opIds, Continuation<? super List<ImageDownloadInfo>> continuation);
}
