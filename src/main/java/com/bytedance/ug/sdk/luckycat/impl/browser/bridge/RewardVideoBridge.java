/*
 * Handles luckycatShowRewardVideoAd. It reports the request, checks the page's data, and then
 * hands the ad parameters to LuckyCatConfigManager.requestTask. The page gets its answer from the
 * RewardVideoAdCallback, and each outcome is reported through LuckyCatReporter before the page is
 * answered.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.bridge;

import android.text.TextUtils;

import com.bytedance.sdk.bridge.annotation.BridgeContextParam;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.BridgeContext;
import com.bytedance.ug.sdk.luckycat.api.callback.RewardVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.common.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.model.LuckyCatReporter;
import com.bytedance.ug.sdk.luckycat.impl.utils.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoBridge {

    @BridgeMethod(value = "luckycatShowRewardVideoAd")
    public void showExcitingVideoAd(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam(value = "data") JSONObject data) {
        LuckyCatLogger.d("LuckyCatBridge3", "3.0: luckycatShowRewardVideoAd");
        DebugLog.log("LuckyCatBridge3", "3.0: luckycatShowRewardVideoAd");

        // report
        LuckyCatReporter.reportExcitingVideoAdRequest(data);

        if (data == null) {
            JSONObject fail = new JSONObject();
            try {
                fail.put("error_code", 90031);
                fail.put("error_msg", "input_params_empty");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LuckyCatReporter.reportExcitingVideoAdResult(false, 90031, data);
            // Null data is answered with code 2, which buildResult turns into an empty result
            // carrying error_code 90031.
            bridgeContext.callback(BridgeUtils.buildResult(2,  fail, "data empty"));
            return;
        }
        // optString gives "" for a missing key, so absent fields fail the empty check below.
        // amount defaults to 0 and is not checked.
        String task_key = data.optString("task_key");
        String adRit = data.optString("ad_rit");
        String adAliasPosition = data.optString("ad_alias_position");
        int amount = data.optInt("amount");
        // For example, {"task_key":"t","ad_rit":"","ad_alias_position":"p"} fails here because
        // ad_rit is empty, and it is answered with code 3 and error_code 90012.
        if (TextUtils.isEmpty(task_key) || TextUtils.isEmpty(adRit) || TextUtils.isEmpty(adAliasPosition)) {
            JSONObject fail = new JSONObject();
            try {
                fail.put("error_code", 90012);
                fail.put("error_msg", "input_params_empty");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LuckyCatReporter.reportExcitingVideoAdResult(false, 90012, data);
            bridgeContext.callback(BridgeUtils.buildResult(3, fail, "failed"));
            return;
        }
        LuckyCatConfigManager.getInstance().requestTask(bridgeContext.getActivity(), adRit, adAliasPosition, task_key, amount, data, new RewardVideoAdCallback() {
            // Only the first onAdReward answers the page. Later calls on this callback return
            // without reporting or answering.
            public volatile boolean finished = false;

            public void onAdReward(boolean success, JSONObject reward) {
                if (finished) {
                    return;
                }
                finished = true;
                if (success) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("error_code", 1);
                        object.put("error_msg", "success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // On success the report carries the callback's reward object, not the request
                    // data.
                    LuckyCatReporter.reportExcitingVideoAdResult(true, 1, reward);
                    bridgeContext.callback(BridgeUtils.buildResult(1, object, "success"));
                } else {
                    JSONObject fail = new JSONObject();
                    try {
                        fail.put("error_code", 3);
                        fail.put("error_msg", "failed");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LuckyCatReporter.reportExcitingVideoAdResult(false, 3, reward);
                    bridgeContext.callback(BridgeUtils.buildResult(0, fail, "failed"));
                }
            }
        });
    }

}
