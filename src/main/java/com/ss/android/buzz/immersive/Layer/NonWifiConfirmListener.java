/*
 * Handles the confirm button of the non-Wi-Fi download dialog. It closes the dialog, reports a
 * "yes" click, turns off further non-Wi-Fi confirmation on the owning VideoDownloadUtilsImpl, and
 * starts the download with the arguments captured when the dialog was built.
 */
package com.ss.android.buzz.immersive.Layer;

import android.app.Activity;
import android.content.DialogInterface;

import com.bytedance.i18n.business.guide.service.IPopupWindowReporter;
import com.bytedance.i18n.di.ClassRegistry;
import com.ss.android.buzz.video.VideoCoreModel;
import com.ss.android.framework.statistic.params.EventParamHelper;

public class NonWifiConfirmListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String extra;
    public final EventParamHelper eventParamHelper;
    public final VideoDownloadUtilsImpl impl;
    public final String key;
    public final VideoCoreModel.Position position;

    /**
     * Captures the request arguments so that the download, which starts later from the click, uses
     * the same values as the original request.
     */
    public NonWifiConfirmListener(VideoDownloadUtilsImpl videoDownloadUtilsImpl, Activity activity, String key, String extra, EventParamHelper eventParamHelper, VideoCoreModel.Position position) {
        this.impl = videoDownloadUtilsImpl;
        this.activity = activity;
        this.key = key;
        this.extra = extra;
        this.eventParamHelper = eventParamHelper;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        ClassRegistry.require(IPopupWindowReporter.class, 549, 2).reportClick("non_wifi_download_window", "yes");
        // After this, later tryDownloadVideoByUrl calls on the same impl skip the dialog and call
        // startDownload directly, even on mobile data.
        this.impl.confirmNonWifi = false;
        this.impl.startDownload(this.activity, this.key, this.extra, this.eventParamHelper, this.position);
    }
}
