package com.ss.android.application.article.video.download;

import android.content.Context;
import android.net.Uri;

import com.bytedance.i18n.sdk.context.AppContextHolder;

import java.io.File;

/**
 * Where downloaded videos lie in the app's cache: a finished video under its key, one still being
 * written under its key with ".part".
 */
public class VideoCacheManager {
    private static final VideoCacheManager INSTANCE = new VideoCacheManager();

    public static VideoCacheManager getInstance() {
        return INSTANCE;
    }

    public File getFile(Context context, String videoKey) {
        File dir = new File(context.getCacheDir(), "video_download");
        dir.mkdirs();
        return new File(dir, Uri.encode(videoKey));
    }

    public File getPartFile(Context context, String videoKey) {
        File file = getFile(context, videoKey);
        return new File(file.getParentFile(), file.getName() + ".part");
    }

    /** 2 when the video is whole in the cache, 1 when only a part is (and parts count), else 0. */
    public int getCacheStatus(String videoKey, boolean countPartial) {
        Context context = AppContextHolder.getInstance().getContext();
        if (videoKey == null || context == null) {
            return 0;
        }
        if (getFile(context, videoKey).exists()) {
            return 2;
        }
        return countPartial && getPartFile(context, videoKey).exists() ? 1 : 0;
    }
}
