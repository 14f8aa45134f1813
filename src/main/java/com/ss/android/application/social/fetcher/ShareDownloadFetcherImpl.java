/*
 * Implements the download-list fetch by forwarding each call, continuation included, to the shared
 * ImageListFetcher singleton, adding no logic of its own.
 */
package com.ss.android.application.social.fetcher;

import com.bytedance.i18n.di.ServiceBinding;

import java.util.List;

import kotlin.coroutines.Continuation;

@ServiceBinding(value = ShareDownloadFetcher.class)
public final class ShareDownloadFetcherImpl implements ShareDownloadFetcher {

    @Override
    public Object fetchDownloadList(String requestId, String opIds, Continuation<? super List<ImageDownloadInfo>> continuation) {
        // The delegate's return value is passed back unchanged, so a suspension marker reaches the
        // caller as is.
        return delegate.fetchDownloadList(requestId, opIds, continuation);
    }

    /**
     * Instance field initializers run during construction, so the delegate is set before any
     * method call despite being declared after it.
     */
    public final ImageListFetcher delegate = ImageListFetcher.INSTANCE;
}
