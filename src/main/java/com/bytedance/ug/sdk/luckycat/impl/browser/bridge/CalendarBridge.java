/*
 * Exposes three JS-callable bridge methods that add, check and delete calendar events. Each method
 * first takes the current activity from the bridge context. With an activity, it passes the
 * request to the CalendarManager singleton along with a callback. That callback turns the returned
 * ClientErrorModel into a bridge result: code 1 and "success" only for a non-null result whose
 * isSuccess is true, otherwise code 0 and "failed". The error code and message go into the data
 * object. When the callback fires depends on CalendarManager.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.bridge;

import android.app.Activity;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.IBridgeContext;
import com.bytedance.ug.sdk.luckycat.impl.manager.CalendarManager;
import com.bytedance.ug.sdk.luckycat.impl.model.CalendarEventModel;
import com.bytedance.ug.sdk.luckycat.impl.model.ClientErrorModel;
import com.bytedance.ug.sdk.luckycat.impl.utils.DebugLog;
import com.bytedance.ug.sdk.luckycat.common.LuckyCatLogger;

import org.json.JSONObject;

public class CalendarBridge {

    /**
     * Returns an empty JSONObject when result is null. Any exception thrown while putting a field
     * is swallowed, so callers always get a non-null object, though it may lack one or both keys.
     */
    private JSONObject buildResultJson(ClientErrorModel result) {
        JSONObject obj = new JSONObject();
        try {
            if (result != null) {
                obj.put("client_error_code", result.errorCode);
                obj.put("client_error_msg", result.errorMessage);
            }
        } catch (Throwable ignored) {
        }
        return obj;
    }

    /**
     * Static entry point that the anonymous callbacks below call with CalendarBridge.this to reach
     * the private helper through an explicit instance.
     */
    public static JSONObject resultJsonOf(CalendarBridge self, ClientErrorModel result) {
        return self.buildResultJson(result);
    }

    /**
     * The "data" object is parsed by CalendarEventModel.fromJson only after an activity is found.
     * With no activity the payload is never read.
     */
    @BridgeMethod(value = "luckycatAddCalendarEvent")
    public void addCalendarEvent(@BridgeContext IBridgeContext context,
            @BridgeParam(value = "data") JSONObject eventData) {
        LuckyCatLogger.info("LuckyCatBridge3", "3.0: luckycatAddCalendarEvent");
        DebugLog.log("LuckyCatBridge3", "3.0: luckycatAddCalendarEvent");
        // CalendarManager calls take an activity. A null activity answers at once with code 0,
        // "failed" and null data, so no client_error fields are sent.
        Activity topActivity = context.getActivity();
        if (topActivity != null) {
            CalendarEventModel event = CalendarEventModel.fromJson(eventData);
            CalendarManager.getInstance().addEvent(topActivity, event, new CalendarManager.CalendarResultCallback() {
                @Override
                public void onResult(ClientErrorModel result) {
                    // A null result also counts as failure. For example, onResult(null) sends
                    // buildResult(0, {}, "failed"), because buildResultJson returns an empty
                    // object for null.
                    if (result != null && result.isSuccess()) {
                        context.callback(BridgeUtils.buildResult(1, CalendarBridge.resultJsonOf(CalendarBridge.this, result), "success"));
                    } else {
                        context.callback(BridgeUtils.buildResult(0, CalendarBridge.resultJsonOf(CalendarBridge.this, result), "failed"));
                    }
                }
            });
        } else {
            context.callback(BridgeUtils.buildResult(0, null, "failed"));
        }
    }

    /**
     * Looks up an event by its remind_title only. Success or failure is reported the same way as
     * for adding.
     */
    @BridgeMethod(value = "luckycatCheckCalendarEvent")
    public void checkCalendarEvent(@BridgeContext IBridgeContext context,
            @BridgeParam(value = "remind_title") String remindTitle) {
        LuckyCatLogger.info("LuckyCatBridge3", "3.0: luckycatCheckCalendarEvent");
        DebugLog.log("LuckyCatBridge3", "3.0: luckycatCheckCalendarEvent");
        Activity topActivity = context.getActivity();
        if (topActivity != null) {
            CalendarManager.getInstance().checkEvent(topActivity, remindTitle, new CalendarManager.CalendarResultCallback() {
                @Override
                public void onResult(ClientErrorModel result) {
                    if (result != null && result.isSuccess()) {
                        context.callback(BridgeUtils.buildResult(1, CalendarBridge.resultJsonOf(CalendarBridge.this, result), "success"));
                    } else {
                        context.callback(BridgeUtils.buildResult(0, CalendarBridge.resultJsonOf(CalendarBridge.this, result), "failed"));
                    }
                }
            });
        } else {
            context.callback(BridgeUtils.buildResult(0, null, "failed"));
        }
    }

    /**
     * When the page omits is_full_match it defaults to true. Note that it goes to deleteEvent as
     * the last argument, after the callback, not next to the title.
     */
    @BridgeMethod(value = "luckycatDeleteCalendarEvent")
    public void deleteCalendarEvent(@BridgeContext IBridgeContext context,
            @BridgeParam(value = "remind_title") String remindTitle,
            @BridgeParam(value = "is_full_match", defaultBoolean = true) boolean isFullMatch) {
        LuckyCatLogger.info("LuckyCatBridge3", "3.0: luckycatDeleteCalendarEvent");
        DebugLog.log("LuckyCatBridge3", "3.0: luckycatDeleteCalendarEvent");
        Activity topActivity = context.getActivity();
        if (topActivity != null) {
            CalendarManager.getInstance().deleteEvent(topActivity, remindTitle, new CalendarManager.CalendarResultCallback() {
                @Override
                public void onResult(ClientErrorModel result) {
                    if (result != null && result.isSuccess()) {
                        context.callback(BridgeUtils.buildResult(1, CalendarBridge.resultJsonOf(CalendarBridge.this, result), "success"));
                    } else {
                        context.callback(BridgeUtils.buildResult(0, CalendarBridge.resultJsonOf(CalendarBridge.this, result), "failed"));
                    }
                }
            }, isFullMatch);
        } else {
            context.callback(BridgeUtils.buildResult(0, null, "failed"));
        }
    }
}
