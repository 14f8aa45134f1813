/*
 * Implements video download requests. tryDownloadVideoByUrl checks connectivity, may show a
 * no-network notice or a non-Wi-Fi confirmation, and then starts the download through a bound
 * download service, binding it first when needed. The request fields are stored on the object so
 * that DownloadServiceConnection can issue the download once the service connects, and so that
 * NonWifiConfirmListener can resume after the user agrees. Each attempt gathers health checks into
 * downloadSuccess and errorLog and reports them to VideoDownloadMonitor. The class also maps
 * tracker and cache status codes to FILEDOWNLOADSTATUS and passes URLs through UrlProcessor.
 */
package com.ss.android.buzz.immersive.Layer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;

import com.bytedance.i18n.business.guide.service.IPopupWindowReporter;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.ss.android.network.utils.NetworkUtils;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.ss.android.application.article.video.api.IVideoDownloadUtils;
import com.ss.android.application.article.video.monitor.VideoDownloadMonitor;
import com.ss.android.bean.event.DownloadActionEvent;
import com.ss.android.buzz.video.VideoCoreModel;
import com.ss.android.framework.retrofit.url.UrlProcessor;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.uilib.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

import world.social.group.video.share.R;

public class VideoDownloadUtilsImpl implements IVideoDownloadUtils {
    public String key;
    public String extra;
    public com.ss.android.application.article.video.api.IVideoDownloadService videoDownloader;
    public VideoCoreModel.Position position;
    public EventParamHelper eventParamHelper;
    /**
     * Starts true, so the first download on mobile data asks for confirmation;
     * NonWifiConfirmListener sets it to false, and nothing here sets it back.
     */
    public boolean confirmNonWifi = true;
    /**
     * Built with this, so each impl has its own connection, which writes the bound service into
     * videoDownloader.
     */
    public ServiceConnection connection = new com.ss.android.buzz.immersive.Layer.DownloadServiceConnection(this);
    /**
     * Reset at the start of each tryDownloadVideoByUrl; during the call it can only turn false.
     */
    public Boolean downloadSuccess = true;
    /**
     * Messages are appended with no separator, so two failures read like "NetworkStatusDialog
     * CrashVideoDownloader Null".
     */
    public String errorLog = "";
    /**
     * Written only by getProcessedUrl: cleared before each processing attempt and set to the
     * exception message when the attempt fails.
     */
    public String errorMessage = "";

    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    @Override // com.ss.android.application.article.video.api.IVideoDownloadUtils
    public IVideoDownloadUtils.FILEDOWNLOADSTATUS getFileDownloadStatus(String videoKey) {
        int status = com.ss.android.buzz.videodowload.VideoDownloadTracker.INSTANCE.getDownloadStatus(videoKey);
        // fall back to the cache state when the tracker knows nothing about the key
        if (status == 0) {
            status = com.ss.android.application.article.video.download.VideoCacheManager.getInstance().getCacheStatus(videoKey, true);
        }
        // Maps 1 to PARTIAL_DOWNLOAD, 2 to FULL_DOWNLOAD and any other code to NONE_DOWNLOAD. For
        // example, tracker 0 with cache 2 gives FULL_DOWNLOAD, while tracker 1 gives
        // PARTIAL_DOWNLOAD without consulting the cache.
        return status != 1 ? status != 2 ? IVideoDownloadUtils.FILEDOWNLOADSTATUS.NONE_DOWNLOAD : IVideoDownloadUtils.FILEDOWNLOADSTATUS.FULL_DOWNLOAD : IVideoDownloadUtils.FILEDOWNLOADSTATUS.PARTIAL_DOWNLOAD;
    }

    @Override // com.ss.android.application.article.video.api.IVideoDownloadUtils
    public String getProcessedUrl(String url) {
        String result;
        String processedUrl = null;
        // For a url that StringUtils.isEmpty rejects, the method returns null and leaves
        // errorMessage untouched.
        if (!(StringUtils.isEmpty(url) || StringUtils.isEmpty("helo"))) {
            setErrorMessage("");
            try {
                // Any exception from the lookup or from processing is caught below, which leaves
                // the result null and stores the exception message in errorMessage.
                result = ClassRegistry.getOrNull(UrlProcessor.class, 91, 2).process(url, "helo", 0);
            } catch (Exception e) {
                setErrorMessage(e.getMessage());
                result = null;
            }
            processedUrl = result;
        }
        return processedUrl;
    }

    @Override // com.ss.android.application.article.video.api.IVideoDownloadUtils
    public void setDownloadState(int state) {
        // Delegates to the DownloadStateHolder singleton, so the state is not kept on this object.
        com.ss.android.application.article.video.state.DownloadStateHolder.INSTANCE.setState(state);
    }

    /**
     * Builds the cancelable one-button dialog used when no network is available; its neutral
     * button runs onClickListener.
     */
    private Dialog createConfirmDialog(final Context context, DialogInterface.OnClickListener onClickListener) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(context.getString(R.string.by4));
        builder.setMessage(context.getString(R.string.by9));
        builder.setNeutralButton(context.getResources().getText(R.string.zm), onClickListener);
        builder.setCancelable(true);
        return builder.create();
    }

    /**
     * Builds the cancelable non-Wi-Fi dialog; the positive button runs positiveListener and the
     * negative button runs negativeListener.
     */
    private Dialog createWifiDialog(final Context context, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(context.getString(R.string.by4));
        builder.setMessage(context.getString(R.string.by3));
        builder.setNegativeButton(context.getResources().getText(R.string.ut), negativeListener);
        builder.setPositiveButton(context.getResources().getText(R.string.by5), positiveListener);
        builder.setCancelable(true);
        return builder.create();
    }

    /**
     * Stores the request before choosing a path, because when the service must be bound the
     * download runs later in DownloadServiceConnection.onServiceConnected, which reads these
     * fields; eventParamHelper is set beforehand by tryDownloadVideoByUrl.
     */
    void startDownload(Activity activity, String videoKey, String extra, EventParamHelper eventParamHelper, VideoCoreModel.Position position) {
        this.key = videoKey;
        this.extra = extra;
        this.position = position;
        com.ss.android.application.article.video.api.IVideoDownloadService downloader = this.videoDownloader;
        // A live bound service downloads at once; a null or dead one triggers a bind, and the
        // download follows in the connection callback.
        if (downloader != null && downloader.isAlive()) {
            this.videoDownloader.download(videoKey, extra, position, eventParamHelper, null);
        } else {
            com.ss.android.application.article.video.download.DownloadServiceHelper.INSTANCE.bindService(activity, this.connection);
        }
    }

    @Override // com.ss.android.application.article.video.api.IVideoDownloadUtils
    public void tryDownloadVideoByUrl(Activity activity, String videoKey, String extra, EventParamHelper eventParamHelper, VideoCoreModel.Position position) {
        this.downloadSuccess = true;
        this.errorLog = "";
        this.eventParamHelper = eventParamHelper;
        // Without an event helper, nothing is shown, downloaded or sent to VideoDownloadMonitor;
        // only the exception report goes out.
        if (eventParamHelper == null) {
            CoreUtils.exceptionReporter.report(new IllegalStateException("mEventParamHelper NULL in tryDownloadVideoByUrl"), false, "");
            return;
        }
        // When offline, the method shows a notice whose only button dismisses it and starts no
        // download; if showing the notice throws, the attempt is marked failed.
        if (!CoreUtils.network.isNetworkAvailable()) {
            try {
                createConfirmDialog(activity, new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                }).show();
            } catch (Exception e) {
                this.downloadSuccess = false;
                this.errorLog += "NetworkErrorDialog Crash";
                CoreUtils.exceptionReporter.report(new IllegalStateException(e.getMessage()), false, "");
            }
        } else if (CoreUtils.network.getNetworkType() != NetworkUtils.NetworkType.WIFI && this.confirmNonWifi) {
            try {
                createWifiDialog(activity, new NonWifiConfirmListener(this, activity, videoKey, extra, eventParamHelper, position), new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        ClassRegistry.require(IPopupWindowReporter.class, 549, 2).reportClick("non_wifi_download_window", "no");
                        EventBus.getDefault().post(new DownloadActionEvent("4g_deny"));
                    }
                }).show();
                // The show is reported only when show() returns without throwing.
                ClassRegistry.require(IPopupWindowReporter.class, 549, 2).reportShow("non_wifi_download_window", "");
            } catch (Exception e2) {
                this.downloadSuccess = false;
                this.errorLog += "NetworkStatusDialog Crash";
                CoreUtils.exceptionReporter.report(new IllegalStateException(e2.getMessage()), false, "");
            }
        } else {
            // On Wi-Fi, or once confirmation has been given, the download starts directly.
            startDownload(activity, videoKey, extra, eventParamHelper, position);
        }
        // These checks run on every path, including the offline and dialog paths, so they reflect
        // the service state at call time; an unbound service leaves videoDownloader null and
        // passes both checks.
        com.ss.android.application.article.video.api.IVideoDownloadService downloader = this.videoDownloader;
        if (downloader != null) {
            if (!downloader.isAlive()) {
                this.downloadSuccess = false;
                this.errorLog += "VideoDownloadService Dead";
            }
        }
        if (this.videoDownloader != null && this.videoDownloader.getDownloader() == null) {
            this.downloadSuccess = false;
            this.errorLog += "VideoDownloader Null";
        }
        // A null key is reported as "Key Null", so the monitor still receives a result for the
        // attempt.
        if (videoKey == null) {
            VideoDownloadMonitor.INSTANCE.reportDownloadResult(eventParamHelper, this.downloadSuccess, this.errorLog, "Key Null", position.name());
        } else {
            VideoDownloadMonitor.INSTANCE.reportDownloadResult(eventParamHelper, this.downloadSuccess, this.errorLog, videoKey, position.name());
        }
    }
}
