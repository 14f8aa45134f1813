// Stand-in for the maker's share SDK: shares one model from the share activity, and reports the
// result to the share's session in ShareManager.
package com.ss.i18n.share.handler;

import android.app.Activity;
import android.content.Intent;

import com.ss.i18n.share.manager.ShareManager;
import com.ss.i18n.share.model.IPollenModel;

public abstract class PollenShareHandler<T extends IPollenModel> {
    public static class MimeType {
        public static String video() { return "video/*"; }

        public static String image() { return "image/*"; }

        public static String any() { return "*/*"; }
    }

    protected final T shareModel;
    protected final Activity activity;

    public PollenShareHandler(T shareModel, Activity activity) {
        this.shareModel = shareModel;
        this.activity = activity;
    }

    public T getShareModel() { return shareModel; }

    public Activity getActivity() { return activity; }

    /** Starts the share; throws when it cannot. */
    public abstract void share() throws Exception;

    public boolean isValidRequestCode(int requestCode) { return false; }

    /** The shared-to app's answer: it counts as done (apps answer OK or CANCELED alike). */
    public void onActivityResult(Activity activity, int resultCode, Intent data, int requestCode) {
        if (isValidRequestCode(requestCode)) {
            handleSuccess();
            activity.finish();
        }
    }

    /** The share activity came back to the front while this share runs; nothing to do by default. */
    public void onNewIntent(Activity shareProxyActivity) {}

    public boolean canHandle(Activity activity, Intent intent) {
        return intent.resolveActivity(activity.getPackageManager()) != null;
    }

    public void handleSuccess() { ShareManager.finishShare(shareModel); }

    public void handleError(Throwable error) { ShareManager.failShare(shareModel, error); }
}
