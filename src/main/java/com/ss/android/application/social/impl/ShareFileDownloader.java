/*
 * Downloads a file from a URL to a local path as a Kotlin suspend call, looking up the watermark
 * URL provider in the class registry and handing the work to it.
 */
package com.ss.android.application.social.impl;

import android.app.Activity;

import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.media.watermark.WatermarkUrlProvider;

import java.io.File;

import kotlin.coroutines.Continuation;

public final class ShareFileDownloader {
    public static final Object downloadFile(Activity activity, String url, String path, Continuation<? super File> continuation) {
        // The provider's raw result is returned, which is either the File or a suspension marker.
        return ClassRegistry.require(WatermarkUrlProvider.class, 694, 2).downloadFile(activity, url, path, continuation);
    }
}
