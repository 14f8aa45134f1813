// Stand-in for the maker's share SDK: another form of PollenShareHandler (handlesRequestCode, onShareSuccess).
package com.ss.i18n.share.handler;

import android.app.Activity;
import android.content.Intent;

import com.ss.i18n.share.model.IPollenModel;

public abstract class BaseShareHandler<T extends IPollenModel> extends PollenShareHandler<T> {
    public static class MimeTypes {
        public static String videoMimeType() { return "video/*"; }

        public static String imageMimeType() { return "image/*"; }

        public static String defaultMimeType() { return "*/*"; }
    }

    public BaseShareHandler(T shareModel, Activity activity) {
        super(shareModel, activity);
    }

    public boolean handlesRequestCode(int requestCode) { return false; }

    @Override
    public boolean isValidRequestCode(int requestCode) { return handlesRequestCode(requestCode); }

    public boolean canHandleIntent(Activity activity, Intent intent) { return canHandle(activity, intent); }

    public void onShareSuccess() { handleSuccess(); }

    public void onShareFailed(Throwable error) { handleError(error); }
}
