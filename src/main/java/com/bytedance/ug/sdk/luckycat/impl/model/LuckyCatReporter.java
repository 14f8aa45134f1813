/*
 * Builds analytics events as JSON payloads and passes each one to sendEvent, which forwards the
 * name and payload to LuckyCatConfigManager.sendJsEvent and then to logEventToAppLog. Most report
 * methods create a fresh JSONObject, put fixed keys, and call putUrlHostAndPath when the event
 * carries a URL. A JSONException from put is printed, and the event is still sent with whatever
 * keys were added before the failure. The WebView error reporters instead catch any Throwable
 * silently. The class keeps no state of its own; setDebugMode only changes the LuckyCatLogger
 * level.
 */
package com.bytedance.ug.sdk.luckycat.impl.model;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.utils.UrlChecker;
import com.bytedance.ug.sdk.luckycat.common.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers only, with no fields. Every event reaches the outside through sendEvent, so
 * changing delivery or logging there affects every reporter below.
 */
public class LuckyCatReporter {

    /**
     * Payload is a single "type" key. If put fails, the event is still sent with an empty object.
     */
    public static void reportInitError(String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_init_error_call_event", jsonObject);
    }

    /**
     * Success half of the big red packet request event. reportBigRedPacketRequestFail sends the
     * same event name with is_succ "fail" plus error details, so receivers must tell the two apart
     * by is_succ.
     */
    public static void reportBigRedPacketRequest(boolean is_show, String from) {
        JSONObject jsonObject = new JSONObject();
        try {
            // is_login is 1 when LuckyCatConfigManager.isHostEnabled returns true, otherwise 0; it
            // is read at report time, not cached.
            jsonObject.put("is_login", LuckyCatConfigManager.getInstance().isHostEnabled() ? 1 : 0);
            jsonObject.put("is_succ", "succ");
            // The inverted test still maps true to 1 and false to 0.
            jsonObject.put("is_show", !is_show ? 0 : 1);
            jsonObject.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_big_red_packet_request", jsonObject);
    }

    public static void reportHostShowBigRedPacket(boolean had_show) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("had_show", had_show ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_host_show_big_red_packet", jsonObject);
    }

    public static void reportBigRedPacketShowError(String from, String error) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from", from);
            jsonObject.put("error", error);
            // red_packet_position repeats the from value, so both keys always hold the same
            // string; reportBigRedPacketShow does the same.
            jsonObject.put("red_packet_position", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_big_red_packet_show_error", jsonObject);
    }

    /**
     * The fixed recognize_type and enter_from values are sent on every call, whatever the caller
     * passes.
     */
    public static void reportInviteCodeSubmit(boolean is_succ, int code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("recognize_type", "cutting");
            jsonObject.put("enter_from", "auto");
            // is_succ is a string either way. For example, is_succ false with code 404 yields
            // "404", while true yields "succ" and the code is dropped.
            jsonObject.put("is_succ", is_succ ? "succ" : String.valueOf(code));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("invite_code_submit", jsonObject);
    }

    /**
     * Records url and reason, plus host and path when putUrlHostAndPath can parse the url.
     */
    public static void reportWebViewLoadUrl(WebView webView, String url, String load_reason) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            jsonObject.put("reason", load_reason);
            putUrlHostAndPath(url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_load_url", jsonObject);
    }

    public static void reportWebViewGoBack(WebView webView, String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            putUrlHostAndPath(url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_go_back", jsonObject);
    }

    /**
     * Every field has a fallback, so the event is sent even with null arguments: a null error
     * gives error_code -1 and error_msg "empty", and a null request or URI gives url "empty".
     */
    public static void reportWebViewReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        JSONObject params = new JSONObject();
        try {
            String desc = "empty";
            int errorCode = -1;
            if (error != null) {
                // WebResourceError.getErrorCode exists only from API 23 (M). On older devices
                // error_code stays -1 even when an error object is present, while the description
                // is still read.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    errorCode = error.getErrorCode();
                }
                desc = error.getDescription().toString();
            }
            String url = "empty";
            if (request != null && request.getUrl() != null) {
                url = request.getUrl().toString();
            }
            params.put("error_code", errorCode);
            params.put("error_msg", desc);
            params.put("url", url);
            // All reads happen before any put, so if a getter throws, the catch below swallows it
            // and the event is sent with an empty object.
            putUrlHostAndPath(url, params);
        } catch (Throwable ignore) {

        }
        sendEvent("ug_sdk_luckycat_webview_on_received_error", params);
    }

    /**
     * With a null request the event goes out as url "empty" and error_code -1, even if
     * errorResponse is present.
     */
    public static void reportWebViewHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        JSONObject params = new JSONObject();
        try {
            String url = "empty";
            int statusCode = -1;

            // the status code is only taken when the request has a url
            if (request != null && request.getUrl() != null) {
                url = request.getUrl().toString();
                if (errorResponse != null) {
                    statusCode = errorResponse.getStatusCode();
                }
            }

            params.put("url", url);
            // host and path go in before error_code, so a failure inside putUrlHostAndPath is
            // swallowed there and does not stop the status code from being added.
            putUrlHostAndPath(url, params);
            params.put("error_code", statusCode);
        } catch (Throwable ignore){

        }
        sendEvent("ug_sdk_luckycat_webview_on_http_error", params);
    }

    /**
     * jsb_name falls back to "empty" when call is null. The url keys are added only when a WebView
     * is given, so a null webView produces only jsb_name and error_code.
     */
    public static void reportWebViewJsbError(WebView webView, BridgeCall call, int code) {
        JSONObject jsonObject = new JSONObject();
        try {
            String jsb = "empty";
            if (call != null) {
                jsb = call.methodName;
            }
            if (webView != null) {
                // Uses the WebView's original URL rather than its current one. A null result
                // removes the "url" mapping under org.json put semantics, and putUrlHostAndPath
                // swallows any failure.
                String load_url = webView.getOriginalUrl();
                jsonObject.put("url", load_url);
                putUrlHostAndPath(load_url, jsonObject);
            }
            jsonObject.put("jsb_name", jsb);
            jsonObject.put("error_code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_jsb_error", jsonObject);
    }

    /**
     * Same payload shape as reportWebViewErrorPageClick; only the event name differs, separating
     * the page being shown from it being clicked.
     */
    public static void reportWebViewErrorPageShow(String url, int code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error_code", code);
            jsonObject.put("url", url);
            putUrlHostAndPath(url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_error_page_show", jsonObject);
    }


    /**
     * duration is stored as the caller's long unchanged; no unit conversion happens here.
     */
    public static void reportWebViewLoadingDismiss(String url, String reason, String dismiss_reason, long time) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reason", reason);
            jsonObject.put("url", url);
            jsonObject.put("dismiss_reason", dismiss_reason);
            jsonObject.put("duration", time);
            putUrlHostAndPath(url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_loading_dismiss", jsonObject);
    }

    /**
     * Mutates and sends the caller's JSONObject when one is given, so the two luckycat_sdk_ keys
     * overwrite any same-named keys the caller had and stay in the caller's object afterwards.
     * Only a null extra gets a fresh object.
     */
    public static void reportExcitingVideoAdResult(boolean is_succ, int errCode, JSONObject extra) {
        try {
            if (extra == null) {
                extra = new JSONObject();
            }
            extra.put("luckycat_sdk_is_succ", is_succ ? "succ" : "fail");
            extra.put("luckycat_sdk_error_code", errCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_exciting_video_ad_result", extra);
    }

    /**
     * Payload of url, duration, reason, plus host and path when the url parses.
     */
    public static void reportWebViewPageReady(String url, long duration, String reason) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            jsonObject.put("duration", duration);
            jsonObject.put("reason", reason);
            putUrlHostAndPath(url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_page_ready_event", jsonObject);
    }


    /**
     * Carries the same four keys as reportWebViewLoadingDismiss but under a different event name.
     * load_reason is stored under "reason".
     */
    public static void reportWebViewLoadingDuration(String url, long duration, String load_reason, String dismiss_reason) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            jsonObject.put("duration", duration);
            jsonObject.put("reason", load_reason);
            jsonObject.put("dismiss_reason", dismiss_reason);
            putUrlHostAndPath(url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_loading_duration", jsonObject);
    }

    /**
     * Sends the caller-measured creation duration with the url; no timing is done here.
     */
    public static void reportWebViewCreateTime(String url, long duration) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            jsonObject.put("duration", duration);
            putUrlHostAndPath(url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_create_time", jsonObject);
    }


    /**
     * Start and end markers carry empty payloads; pairing them is left to whoever consumes the
     * events.
     */
    public static void reportWebViewCreateStart() {
        JSONObject jsonObject = new JSONObject();
        sendEvent("ug_sdk_luckycat_webview_create_start", jsonObject);
    }

    public static void reportWebViewCreateEnd() {
        JSONObject jsonObject = new JSONObject();
        sendEvent("ug_sdk_luckycat_webview_create_end", jsonObject);
    }

    /**
     * The same JSONObject instance is sent under two event names in sequence. Anything sendJsEvent
     * does to it during the first send is visible to the second.
     */
    public static void reportRecognizeInviteCode() {
        JSONObject extra = new JSONObject();
        try {
            extra.put("recognize_type", "cutting");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("recognize_invite_code", extra);
        sendEvent("ug_sdk_luckycat_recognize_invite_code", extra);
    }

    /**
     * Shares its event name with reportInviteCodeSubmitFail and differs only by is_succ and the
     * absent error fields.
     */
    public static void reportInviteCodeSubmitSuccess() {
        JSONObject extra = new JSONObject();
        try {
            extra.put("recognize_type", "cutting");
            extra.put("is_succ", "succ");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_invite_code_submit", extra);
    }

    /**
     * Passes extra through untouched, including null. In that case logEventToAppLog's toString
     * call throws, and its catch logs the error once the manager is initialized.
     */
    public static void reportExcitingVideoAdRequest(JSONObject extra) {
        sendEvent("ug_sdk_luckycat_exciting_video_ad_request", extra);
    }

    public static void reportOtherDialogShow(String key) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_other_dialog_show", extra);
    }

    /**
     * Always sends the prefixed event. When isSendOldEventData is true, the same payload object is
     * also sent under the unprefixed name, so one call can produce two events.
     */
    public static void reportBigRedPacketShow(String from) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("from", from);
            extra.put("red_packet_position", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_big_red_packet_show", extra);
        if (LuckyCatConfigManager.getInstance().isSendOldEventData()) {
            sendEvent("big_red_packet_show", extra);
        }
    }

    /**
     * is_succ uses the strings "succ" and "fail", not a boolean.
     */
    public static void reportJsBridgeInit(boolean is_succ) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("is_succ", is_succ ? "succ" : "fail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckcyat_init_jsbrdige", extra);
    }

    /**
     * has_cache is encoded as 1 or 0.
     */
    public static void reportWebViewCreateHasCache(boolean hasCache) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("has_cache", hasCache ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_create_has_cache", extra);
    }

    /**
     * Single exit for every reporter. The JS event is sent first and the log line written second,
     * so an exception thrown by sendJsEvent propagates to the reporter's caller and skips the log.
     * Public, so other code can send arbitrary names and payloads through the same path.
     */
    public static void sendEvent(String name, JSONObject extra) {
        LuckyCatConfigManager.getInstance().sendJsEvent(name, extra);
        logEventToAppLog(name, extra);
    }

    /**
     * Only the url and its parsed host and path are recorded; the WebView argument is not read.
     */
    public static void reportWebViewDestroy(WebView webView, String load_url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", load_url);
            putUrlHostAndPath(load_url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_destory", jsonObject);
    }

    public static void reportWebViewAttachWindow(WebView webView, String load_url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", load_url);
            putUrlHostAndPath(load_url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_attach_window", jsonObject);
    }

    public static void reportWebViewPageStarted(WebView webView, String load_url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", load_url);
            putUrlHostAndPath(load_url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_on_page_started", jsonObject);
    }

    public static void reportWebViewPageFinished(WebView webView, String load_url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", load_url);
            putUrlHostAndPath(load_url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_on_page_finished", jsonObject);
    }

    /**
     * error_code and error_msg are added next to is_succ "fail", so this payload has the same base
     * keys as reportInviteCodeSubmitSuccess plus the two error fields.
     */
    public static void reportInviteCodeSubmitFail(int errorCode, String errorMsg) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("recognize_type", "cutting");
            extra.put("is_succ", "fail");
            extra.put("error_code", errorCode);
            extra.put("error_msg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_invite_code_submit", extra);
    }

    /**
     * Same url-only payload shape as the destroy, attach, and page started or finished reporters,
     * with its own event name.
     */
    public static void reportWebViewReload(WebView webView, String load_url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", load_url);
            putUrlHostAndPath(load_url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_reload", jsonObject);
    }

    /**
     * Logs nothing before LuckyCatConfigManager is initialized or when name is null. Any
     * exception, such as a null extra reaching toString, is caught and logged as an error, so
     * logging never breaks the caller.
     */
    public static void logEventToAppLog(String name, JSONObject extra) {
        try {
            if (!LuckyCatConfigManager.getInstance().isInitialized()) {
                return;
            }
            if (name == null) {
                return;
            }
            // The event name is part of the tag and the JSON text is the message, so whether this
            // appears depends on the level set by setDebugMode.
            LuckyCatLogger.debug("LuckyCatSdkAppLog:event:" + name, ", data: " + extra.toString());

        } catch (Throwable t) {
            LuckyCatLogger.error("polaris", t.getMessage(), t);
        }
    }

    /**
     * Mirrors reportWebViewErrorPageShow, including the error_code and url keys.
     */
    public static void reportWebViewErrorPageClick(String url, int code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error_code", code);
            jsonObject.put("url", url);
            putUrlHostAndPath(url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_error_page_click", jsonObject);
    }

    /**
     * Sends only the progress value with no url, so events from different pages can only be told
     * apart by order.
     */
    public static void reportWebViewProgressChanged(WebView webView, int progress) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("progress", progress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_progress_changed", jsonObject);
    }

    /**
     * Records the reason the loading view appeared, with the url and its host and path.
     */
    public static void reportWebViewLoadingShow(String url, String reason) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            jsonObject.put("reason", reason);
            putUrlHostAndPath(url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_loading_show", jsonObject);
    }

    /**
     * Adds "host" and "path" only when UrlChecker accepts the url and java.net.URL can parse it;
     * otherwise nothing is added and every error is swallowed, so callers never need to check. For
     * a URL whose path is /p/q and which has a query string, path is "/p/q" and the query is not
     * recorded.
     */
    public static void putUrlHostAndPath(String url, JSONObject jsonObject) {
        try {
            if (UrlChecker.isValidUrl(url)) {
                URL u = new URL(url);
                jsonObject.put("host", u.getHost());
                jsonObject.put("path", u.getPath());
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Failure counterpart of reportBigRedPacketRequest. It is sent under the same event name with
     * the same is_login rule, plus error_code and error_msg.
     */
    public static void reportBigRedPacketRequestFail(int errorCode, String errorMsg, String from) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("is_login", LuckyCatConfigManager.getInstance().isHostEnabled() ? 1 : 0);
            extra.put("is_succ", "fail");
            extra.put("error_code", errorCode);
            extra.put("error_msg", errorMsg);
            extra.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_big_red_packet_request", extra);
    }

    /**
     * Records only the simple class names of the two activities and the view's toString text. Each
     * key is included only for a non-null argument, so an all-null call sends an empty object.
     */
    public static void reportSlideFailed(Activity preActivity, Activity currentActivity, View view) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (preActivity != null) {
                jsonObject.put("preActivity", preActivity.getClass().getSimpleName());
            }
            if (currentActivity != null) {
                jsonObject.put("currentActivity", currentActivity.getClass().getSimpleName());
            }
            if (view != null) {
                jsonObject.put("surfaceView", view.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckcyat_slide_failed", jsonObject);
    }

    /**
     * A null SslError gives error_code -1 and url "empty"; otherwise the primary error code and
     * the error's URL are used. The handler and WebView are not read, so this reports without
     * deciding how the SSL error is handled.
     */
    public static void reportWebViewSslError(WebView webView, SslErrorHandler handler, SslError error) {
        JSONObject jsonObject = new JSONObject();
        String url = "empty";
        int errorCode = -1;
        try {
            if(error != null) {
                errorCode = error.getPrimaryError();
                url = error.getUrl();
            }
            jsonObject.put("error_code", errorCode);
            jsonObject.put("url", url);
            putUrlHostAndPath(url,jsonObject);
        } catch (Throwable ignore){

        }
        sendEvent("ug_sdk_luckycat_webview_on_ssl_error", jsonObject);
    }

    /**
     * Reports the code, description, and failing URL exactly as passed, with no fallbacks. Any
     * failure is swallowed and whatever was put before it is still sent.
     */
    public static void reportWebViewLowError(WebView webView, int errorCode, String description, String failingUrl) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error_code", errorCode);
            jsonObject.put("error_msg", description);
            jsonObject.put("url", failingUrl);
            putUrlHostAndPath(failingUrl, jsonObject);
        } catch (Throwable ignore) {
        }
        sendEvent("ug_sdk_luckycat_webview_on_received_low_error", jsonObject);
    }

    /**
     * Sends a generic key and int value pair; trackExtraEvent builds the same payload under
     * another event name.
     */
    public static void trackEvent(String key, int value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_track_event", jsonObject);
    }

    /**
     * extra here is a plain string stored under "extra", not a JSON object merged into the
     * payload.
     */
    public static void onLoadEventEnd(String key, String name, String extra, long value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
            jsonObject.put("name", name);
            jsonObject.put("extra", extra);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_load_event_end", jsonObject);
    }

    /**
     * Sends url plus host and path.
     */
    public static void onPageCommitVisible(WebView webView, String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            putUrlHostAndPath(url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_page_commit_visible", jsonObject);
    }

    /**
     * Records the url and the caller's reason string.
     */
    public static void onPageShow(WebView webView, String url, String reason) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            jsonObject.put("reason", reason);
            putUrlHostAndPath(url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_page_show", jsonObject);
    }

    /**
     * Start counterpart of onLoadEventEnd. Only key and a string value are sent, and matching
     * start and end events is left to consumers.
     */
    public static void onLoadEventStart(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_load_event_start", jsonObject);
    }

    /**
     * Like onLoadEventEnd but with the number stored as "duration" instead of "value".
     */
    public static void reportLoadEvent(String key, long duration, String name, String extra) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
            jsonObject.put("duration", duration);
            jsonObject.put("name", name);
            jsonObject.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_report_load_event", jsonObject);
    }

    /**
     * duration is the caller's long, sent as given.
     */
    public static void reportPageDuration(String url, long duration) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            jsonObject.put("duration", duration);
            putUrlHostAndPath(url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_report_page_duration", jsonObject);
    }

    /**
     * Session start and end markers both carry empty payloads.
     */
    public static void onSessionEnd() {
        JSONObject jsonObject = new JSONObject();
        sendEvent("ug_sdk_luckycat_webview_session_end", jsonObject);
    }

    /**
     * Adds the page title to the url payload; a null title removes the "title" mapping under
     * org.json put semantics.
     */
    public static void onPageLoaded(WebView webView, String url, String title) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            jsonObject.put("title", title);
            putUrlHostAndPath(url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_page_loaded", jsonObject);
    }

    /**
     * Adds duration and title to the usual url, host, and path keys.
     */
    public static void reportTimeSinceLoaded(String url, long duration, String title) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            jsonObject.put("duration", duration);
            jsonObject.put("title", title);
            putUrlHostAndPath(url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_report_time_since_loaded", jsonObject);
    }

    /**
     * Same key and value payload as trackEvent, but sent under its own event name.
     */
    public static void trackExtraEvent(String key, int value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ug_sdk_luckycat_webview_track_extra_event", jsonObject);
    }

    public static void onSessionStart() {
        JSONObject jsonObject = new JSONObject();
        sendEvent("ug_sdk_luckycat_webview_session_start", jsonObject);
    }

    /** Debug mode lets the debug lines of LuckyCatLogger through. */
    public static void setDebugMode(boolean debug) {
        // true selects DEBUG and false selects INFO. Only logging is affected; sendEvent still
        // calls sendJsEvent either way.
        LuckyCatLogger.setLogLevel(debug ? android.util.Log.DEBUG : android.util.Log.INFO);
    }
}
