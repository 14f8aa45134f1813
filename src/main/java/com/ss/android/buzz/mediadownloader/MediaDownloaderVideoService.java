/*
 * Registers under the VideoApiProvider service binding and returns the MediaDownloadManager
 * singleton, cast to VideoApi, as the video API.
 */
package com.ss.android.buzz.mediadownloader;

import com.bytedance.i18n.business.video.facade.service.provider.VideoApiProvider;
import com.bytedance.i18n.di.ServiceBinding;
import com.ss.android.application.article.video.api.VideoApi;

@ServiceBinding(VideoApiProvider.class)
public final class MediaDownloaderVideoService implements VideoApiProvider {
    @Override
    public VideoApi getVideoApi() {
        return (VideoApi) MediaDownloadManager.INSTANCE;
    }
}
