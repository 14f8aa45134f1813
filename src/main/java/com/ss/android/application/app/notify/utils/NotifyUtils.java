/*
 * Static helpers for the notification code. They build the local-pull extras JSON, read ids and
 * paths from URLs, parse JSON and HTML leniently, and post or cancel notifications under one fixed
 * tag. The parsing helpers catch their exceptions and return an empty or zero default. The
 * notification helpers send failures to the crash reporter instead of throwing.
 */
package com.ss.android.application.app.notify.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.ss.android.application.app.notify.NotifyActivityTracker;

import org.json.JSONObject;

public class NotifyUtils {
    public static final String TAG = "a";

    /**
     * Yields {"message_is_local_pull":true}; if building the JSON throws, an empty string is
     * returned.
     */
    public static String buildLocalPullExtras() {
        String extra = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("message_is_local_pull", true);
            extra = jsonObject.toString();
        } catch (Exception e) {
        }
        return extra;
    }

    /**
     * The style argument is ignored; every style maps to the same channel name.
     */
    public static String getChannelName(int style) {
        return "GCM";
    }

    public static String describeSwitch(boolean on) {
        return on ? "on" : "off";
    }

    /**
     * Empty or null content is returned unchanged, and so is the raw string when Html.fromHtml
     * throws.
     */
    public static CharSequence fromHtml(String content) {
        CharSequence str = content;
        if (!TextUtils.isEmpty(content)) {
            try {
                str = Html.fromHtml(content);
            } catch (Throwable th) {
            }
        }
        return str;
    }

    /**
     * Only a positive topic_id query value is returned, as a decimal string, so 42 becomes "42";
     * zero, negative or any exception gives an empty string.
     */
    public static String parseTopicId(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            long topicId = CoreUtils.UrlBuilder.getLongParam(Uri.parse(url), "topic_id", 0L);
            if (topicId > 0L) {
                return topicId + "";
            }
            return "";
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * There is no emptiness check; a parse exception falls through to the empty-string return,
     * while a parsed URI is returned through getPath unchanged.
     */
    public static String getUriPath(String url) {
        try {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                return uri.getPath();
            }
        } catch (Exception e) {
            //ignore
        }
        return "";
    }


    /**
     * Returns 0 for an empty url or any parse failure, and otherwise the item_id query value with
     * 0 as its default.
     */
    public static long parseItemId(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0L;
        }
        try {
            Uri itemUri = Uri.parse(url);
            return CoreUtils.UrlBuilder.getLongParam(itemUri, "item_id", 0L);
        } catch (Exception ex) {
            return 0L;
        }

    }

    /**
     * Never returns null: empty input or malformed JSON leaves the empty object created first.
     */
    public static JSONObject parseJsonObject(String jsonString) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(jsonString)) jsonObject = new JSONObject(jsonString);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    public static String getChannelId() {
        return "app_notify";
    }

    /**
     * getChannelId() is the tag, so this only removes a notification posted by showNotification
     * with the same id.
     */
    public static void cancelNotification(int id) {
        try {
            NotificationManager notificationManager =
                    NotifyActivityTracker.getInstance().getNotificationManager();
            if (notificationManager != null) {
                notificationManager.cancel(getChannelId(), id);
            }
        } catch (Exception e) {
            CoreUtils.CrashReporter.report(e, true, "");
        }
    }

    /**
     * A null notification is ignored; posting uses the same tag that cancelNotification cancels
     * by.
     */
    public static void showNotification(int id, Notification notification) {
        if (notification == null) {
            return;
        }

        try {
            NotificationManager notificationManager =
                    NotifyActivityTracker.getInstance().getNotificationManager();
            if (notificationManager != null) {
                notificationManager.notify(getChannelId(), id, notification);
            }
        } catch (Exception e) {
            CoreUtils.CrashReporter.report(e, true, "");
        }
    }
}
