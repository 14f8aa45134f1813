/*
 * Forwards analytics sent by web pages to native reporting: custom reports go to
 * LuckyCatDataParser.handleCustomReport along with the calling WebView, and event logs go to
 * LuckyCatReporter.sendEvent. The batch handlers reject a null or empty array with code 0
 * "failed". Otherwise they process each entry in order, skip malformed ones, and reply 1 "success"
 * regardless of how many entries were forwarded.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.bridge;

import com.bytedance.sdk.bridge.annotation.BridgeContextParam;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.BridgeContext;
import com.bytedance.ug.sdk.luckycat.impl.model.LuckyCatReporter;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatDataParser;
import com.bytedance.ug.sdk.luckycat.common.LuckyCatLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class LuckyCatReportBridge {
    /**
     * 发送自定义上报
     *
     * @param bridgeContext
     */
    @BridgeMethod(value = "luckycatSendCustomReport")
    public void sendCustomReport(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("data") JSONObject data) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: luckycatSendCustomReport");
        // The data object is passed on unchecked, and the reply is always success.
        LuckyCatDataParser.handleCustomReport(bridgeContext.getWebView(), data);
        bridgeContext.callback(BridgeUtils.buildResult(1, null, "success"));
    }


    /**
     * 批量发送自定义上报
     *
     * @param bridgeContext
     */
    @BridgeMethod(value = "luckycatSendCustomReports")
    public void sendCustomReports(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("reports") JSONArray data) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: luckycatSendCustomReports");
        if (data == null || data.length() == 0) {
            bridgeContext.callback(BridgeUtils.buildResult(0, null, "failed"));
            return;
        }
        for (int i = 0; i < data.length(); i++) {
            // optJSONObject yields null for entries that are not objects, and each entry must wrap
            // its report in a nested "data" object. Example: [{"data":{...}}, 5, {"x":1}] forwards
            // only the first entry and still replies success.
            JSONObject params = data.optJSONObject(i);
            if (params != null) {
                JSONObject data1 = params.optJSONObject("data");
                if (data1 != null) {
                    LuckyCatDataParser.handleCustomReport(bridgeContext.getWebView(), data1);
                }
            }
        }
        bridgeContext.callback(BridgeUtils.buildResult(1, null, "success"));
    }

    /**
     * 发送自定义事件
     *
     * @param bridgeContext
     * @param data
     */
    @BridgeMethod(value = "luckycatSendLogV3s")
    public void sendEventLogs(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("events") JSONArray data) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: luckycatSendLogV3s");
        if (data == null || data.length() == 0) {
            bridgeContext.callback(BridgeUtils.buildResult(0, null, "failed"));
            return;
        }
        for (int i = 0; i < data.length(); i++) {
            JSONObject jsonObject = data.optJSONObject(i);
            if (jsonObject != null) {
                // A missing event_name becomes "" and missing params become null, and the event is
                // still sent with them.
                String event = jsonObject.optString("event_name");
                JSONObject params = jsonObject.optJSONObject("params");
                LuckyCatReporter.sendEvent(event, params);
            }
        }
        bridgeContext.callback(BridgeUtils.buildResult(1, null, "success"));
    }

    /**
     * 发送自定义事件
     *
     * @param bridgeContext
     * @param event
     * @param params
     */
    @BridgeMethod(value = "luckycatSendLogV3")
    public void sendEventLog(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("event_name") String event, @BridgeParam("params") JSONObject params) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: luckycatSendLogV3");
        // Name and params go straight to the reporter with no checks, so a missing name or null
        // params are passed as they are.
        LuckyCatReporter.sendEvent(event, params);
        bridgeContext.callback(BridgeUtils.buildResult(1, null, "success"));
    }
}
