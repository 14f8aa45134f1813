/*
 * Gives the page access to the step counter: a support query, register and unregister. While
 * registered, each count from StepCounter is pushed as a luckycatCurrentStepChange event to the
 * WebView of the registering call. BridgeRegistry adds it as a LifecycleObserver, so on ON_DESTROY
 * it stops StepCounter if a register call had run.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.bridge;

import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.sdk.bridge.annotation.BridgeContextParam;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.js.spec.JsBridgeEventHelper;
import com.bytedance.sdk.bridge.model.BridgeContext;
import com.bytedance.ug.sdk.step.counter.StepCounter;
import com.bytedance.ug.sdk.step.counter.StepListener;
import com.bytedance.ug.sdk.luckycat.common.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckyCatStepBridge implements LifecycleObserver {

    /**
     * Set by registerPedometerListener and cleared in onDestroy. It decides whether onDestroy
     * calls StepCounter.stop.
     */
    public boolean stepMonitoring = false;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LuckyCatLogger.d("LuckyCatStepBridge", "luckycat step bridge destory");
        if (stepMonitoring) {
            stepMonitoring = false;
            LuckyCatLogger.d("LuckyCatStepBridge", "stop step monitor");
            StepCounter.stop();
        }
    }

    @BridgeMethod(value = "luckycatIsStepCountSupport")
    public void isSupportPedometer(@BridgeContextParam BridgeContext bridgeContext) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: luckycatIsStepCountSupport");
        // Both code and message follow isSupported: 1 with "success", or 0 with "failed".
        bridgeContext.callback(BridgeUtils.buildResult(StepCounter.isSupported() ? 1 : 0,
                null, StepCounter.isSupported() ? "success" : "failed"));
    }

    @BridgeMethod(value = "luckycatUnregisterStepListener")
    public void unRegisterPedometerListener(@BridgeContextParam BridgeContext bridgeContext) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: luckycatUnregisterStepListener");
        // StepCounter stops unconditionally. The answer's code reports support, not whether a
        // listener was active.
        StepCounter.stop();
        int code = StepCounter.isSupported() ? 1 : 0;
        bridgeContext.callback(BridgeUtils.buildResult(code, null, code == 1 ? "success" : "failed"));
    }

    @BridgeMethod(value = "luckycatRegisterStepListener")
    public void registerPedometerListener(@BridgeContextParam BridgeContext bridgeContext) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: luckycatRegisterStepListener");
        stepMonitoring = true;
        // The listener holds this call's bridgeContext, so step events go to the WebView of the
        // page that registered.
        StepCounter.register(new StepListener() {
            @Override
            public void onStepCount(final int count) {
                notifyStepCount(count, bridgeContext);
                if (LuckyCatConfigManager.getInstance().isInitialized()) {
                    Toast.makeText(bridgeContext.getActivity(), "current step:" + count, Toast.LENGTH_SHORT).show();
                }
            }
        });
        JSONObject data = new JSONObject();
        try {
            // The answer carries the count as it stands at registration time, before any
            // onStepCount arrives.
            data.put("count", StepCounter.getStepCount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (LuckyCatConfigManager.getInstance().isInitialized()) {
            Toast.makeText(bridgeContext.getActivity(), StepCounter.isSupported() ? "support pedometer" : "not support pedometer", Toast.LENGTH_SHORT).show();
        }
        // The message is "success" even when the code is 0 because steps are unsupported.
        bridgeContext.callback(BridgeUtils.buildResult(StepCounter.isSupported() ? 1 : 0, data, "success"));
    }

    /**
     * Builds the code, data and message envelope by hand, with bridge_version inside data, instead
     * of going through buildResult. Any failure is dropped silently.
     */
    private void notifyStepCount(int count, BridgeContext bridgeContext) {
        try {
            JSONObject data = new JSONObject();
            data.put("code", 1);
            JSONObject countObj = new JSONObject();
            countObj.put("count", count);
            countObj.put("bridge_version", "3.0");
            data.put("data", countObj);
            data.put("message", "success");
            JsBridgeEventHelper.INSTANCE.sendEvent("luckycatCurrentStepChange", data, bridgeContext.getWebView());
        } catch (Exception e) {
        }
    }

}
