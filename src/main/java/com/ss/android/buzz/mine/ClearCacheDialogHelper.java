/*
 * Shows a non-cancelable progress dialog, clears several caches on a background thread, then
 * reports back through a WeakHandler. clearCache starts only while the page is active. Its worker
 * clears the cache service, pauses, clears the UGC and video preload caches, and sends message 0.
 * onMessage dismisses the progress dialog and calls the callback, but only if the page is still
 * active when the message arrives. Dialogs are held through weak references.
 */
package com.ss.android.buzz.mine;

import android.content.Context;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.i18n.business.framework.storage.api.cache.CacheCleanService;
import com.bytedance.i18n.service.ServiceManager;
import com.bytedance.i18n.sdk.core.thread.runnable.BackgroundRunnable;
import com.bytedance.i18n.sdk.core.utils.optimize.WeakHandler;
import com.ss.android.article.ugc.service.UgcService;
import com.ss.android.buzz.settings.ClearCacheTypeHolder;
import com.ss.android.uilib.base.page.PageStateProvider;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.videopreload.manager.VideoPreloadManager;

import java.lang.ref.WeakReference;

import world.social.group.video.share.R;

public class ClearCacheDialogHelper implements WeakHandler.MessageListener {
    public final Context context;
    public WeakReference<AlertDialog> dialogRef = null;
    public final ClearCacheCallback callback;
    public WeakReference<AlertDialog> progressDialogRef = null;
    public final PageStateProvider page;
    public final WeakHandler uiHandler = new WeakHandler(this);

    public interface ClearCacheCallback {
        void onClearFinished();
    }

    public ClearCacheDialogHelper(Context context, PageStateProvider page, ClearCacheCallback callback) {
        this.context = context;
        this.page = page;
        this.callback = callback;
    }

    /**
     * Static accessor the anonymous worker uses to reach the handler.
     */
    public static WeakHandler getUiHandler(ClearCacheDialogHelper helper) {
        return helper.uiHandler;
    }

    public void clearCache() {
        if (this.page.isPageActive()) {
            AlertDialog.Builder builder = ViewUtils.createDialogBuilder(this.context);
            // The newer clear-cache type shows only a message; otherwise a title and a different
            // message are shown.
            if (ClearCacheTypeHolder.isNewClearCacheType()) {
                builder.setMessage(R.string.x2);
            } else {
                builder.setTitle(R.string.bez).setMessage(R.string.x7);
            }
            // Not cancelable, so the user cannot close it; onMessage is what dismisses it.
            this.progressDialogRef = new WeakReference<>(builder.setCancelable(false).show());
            new BackgroundRunnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    ServiceManager.getService(CacheCleanService.class, 75, 1).clearCache();
                    // Keep the progress dialog visible for at least 500 ms.
                    if (System.currentTimeMillis() - currentTimeMillis < 500L) {
                        // The sleep is a full 500 ms, not the remainder. If clearing took 200 ms,
                        // the total is about 700 ms; at 500 ms or more there is no sleep.
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    UgcService ugcService = ServiceManager.getService(UgcService.class, 4, 2);
                    // The UGC cache is skipped when that service lookup returns null.
                    if (ugcService != null) {
                        ugcService.clearCache();
                    }
                    VideoPreloadManager.getInstance().clearCache();
                    // Message 0 marks completion; onMessage fires the callback only when what is
                    // 0.
                    ClearCacheDialogHelper.getUiHandler(ClearCacheDialogHelper.this).sendEmptyMessage(0);
                }
            }.execute();
        }
    }

    @Override
    public void onMessage(Message message) {
        AlertDialog dialog;
        // If the page is no longer active, the dialog is left alone and the callback is skipped.
        if (this.page.isPageActive()) {
            WeakReference<AlertDialog> weakReference = this.progressDialogRef;
            if (weakReference != null) {
                dialog = weakReference.get();
            } else {
                dialog = null;
            }
            // The weak reference may already have been cleared, in which case nothing is
            // dismissed.
            if (dialog != null) {
                dialog.dismiss();
            }
            if (message.what == 0 && this.callback != null) {
                this.callback.onClearFinished();
            }
        }
    }
}
