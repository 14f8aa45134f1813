/*
 * Bridges the Android service binding back into VideoDownloadUtilsImpl. On connect it stores the
 * bound download service in the impl and starts the download the impl has queued; on disconnect it
 * clears that reference.
 */
package com.ss.android.buzz.immersive.Layer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ss.android.application.article.video.PlayerServiceBinder;
import com.ss.android.buzz.videodowload.VideoDownloadTracker;

public class DownloadServiceConnection implements ServiceConnection {
    public final VideoDownloadUtilsImpl impl;

    public DownloadServiceConnection(VideoDownloadUtilsImpl videoDownloadUtilsImpl) {
        this.impl = videoDownloadUtilsImpl;
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
        // With the reference cleared, the next startDownload binds again instead of calling the
        // lost service.
        this.impl.videoDownloader = null;
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // A binder of any other type is ignored, so videoDownloader keeps its previous value and
        // nothing downloads.
        if (iBinder instanceof PlayerServiceBinder) {
            this.impl.videoDownloader = ((PlayerServiceBinder) iBinder).getService();
            this.impl.videoDownloader.setDownloadTracker(VideoDownloadTracker.INSTANCE);
            // Reads the key, extra, position and eventParamHelper that the impl stored before
            // binding, so they must be set before bindService is called.
            this.impl.videoDownloader.download(this.impl.key, this.impl.extra, this.impl.position, this.impl.eventParamHelper, null);
        }
    }
}
