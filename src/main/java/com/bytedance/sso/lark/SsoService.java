package com.bytedance.sso.lark;

import android.app.Activity;

/**
 * What the host app does for corporate SSO: logs, keeps the signed-in user and hears the result.
 */
public interface SsoService {
    void log(String tag, String msg);

    void saveUser(String user);

    void saveSsoTimestamp(long timestamp);

    void onSsoSuccess();

    void onSsoUser(String user, Activity activity);

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
}
