/*
 * Starts an app authorization flow for the page through three bridge methods. Each method first
 * checks that the target app package is installed and answers a failure at once if it is not.
 * Otherwise it registers an AuthCallback with LuckyCatConfigManager on a pool thread and answers
 * the page when that callback fires. luckycatAuthWX and wx_auth have identical bodies and register
 * a global listener, while luckycatAuthAlipay registers a listener keyed by the page's auth_info.
 * Every answer goes through BridgeUtils.buildResult: code 1 with error_code 1 on success, code 0
 * with error_code 3 on failure.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.bridge;

import com.bytedance.sdk.bridge.annotation.BridgeContextParam;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.BridgeContext;
import com.bytedance.ug.sdk.luckycat.api.callback.AuthCallback;
import com.bytedance.ug.sdk.luckycat.common.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.impl.thread.pool.ThreadPoolHelper;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.DebugLog;
import com.bytedance.ug.sdk.luckycat.impl.utils.IntentChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthBridge {
    /**
     * The bridge call returns right away. The page's answer arrives later through bridgeContext,
     * sent from whatever thread invokes the AuthCallback, and once for each invocation.
     */
    @BridgeMethod(value = "luckycatAuthWX")
    public void wxAuth(@BridgeContextParam BridgeContext bridgeContext) {
        LuckyCatLogger.d("LuckyCatBridge3", "3.0: luckycatAuthWX");
        DebugLog.log("LuckyCatBridge3", "3.0: luckycatAuthWX");
        // The install check runs on the calling thread before any listener exists, so a missing
        // app gets error_code 90021 and no listener is ever registered.
        if (!IntentChecker.isAppInstalled("com.tencent.mm")) {
            JSONObject fail = new JSONObject();
            try {
                fail.put("error_code", 90021);
                fail.put("error_msg", "wx_not_install");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Code 0 makes buildResult create an error result, and the fail object gains
            // bridge_version "3.0" there.
            bridgeContext.callback(BridgeUtils.buildResult(0, fail, "failed"));
            // Without this return the listener would still be registered after the failure was
            // already answered.
            return;
        }
        // Registration is deferred to ThreadPoolHelper, so the listener may not exist yet when
        // this method returns.
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                // The global listener is not keyed, unlike the one in aplipayAuth.
                LuckyCatConfigManager.getInstance().addGlobalListener(new AuthCallback() {
                    @Override
                    public void onAuthCallback(boolean isSuccess, int errorCode, JSONObject data) {
                        // The errorCode and data passed to the callback are not forwarded. The
                        // page only ever sees the fixed error_code 1 or 3.
                        if (isSuccess) {
                            JSONObject success = new JSONObject();
                            try {
                                success.put("error_code", 1);
                                success.put("error_msg", "success");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            bridgeContext.callback(BridgeUtils.buildResult(1, success,  "success"));
                        } else {
                            // 授权失败
                            JSONObject fail = new JSONObject();
                            try {
                                fail.put("error_code", 3);
                                fail.put("error_msg", "failed");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            bridgeContext.callback(BridgeUtils.buildResult(0, fail, "failed"));
                        }
                    }
                });
            }
        });
    }

    /**
     * Answers the wx_auth name with the same body as wxAuth. Any change to one should be mirrored
     * in the other so both page entry points behave alike.
     */
    @BridgeMethod(value = "wx_auth")
    public void wxAuthOld(@BridgeContextParam BridgeContext bridgeContext) {
        LuckyCatLogger.d("LuckyCatBridge3", "3.0: wx_auth");
        DebugLog.log("LuckyCatBridge3", "3.0: wx_auth");
        if (!IntentChecker.isAppInstalled("com.tencent.mm")) {
            JSONObject fail = new JSONObject();
            try {
                fail.put("error_code", 90021);
                fail.put("error_msg", "wx_not_install");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bridgeContext.callback(BridgeUtils.buildResult(0, fail, "failed"));
            return;
        }
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                LuckyCatConfigManager.getInstance().addGlobalListener(new AuthCallback() {
                    @Override
                    public void onAuthCallback(boolean isSuccess, int errorCode, JSONObject data) {
                        if (isSuccess) {
                            JSONObject success = new JSONObject();
                            try {
                                success.put("error_code", 1);
                                success.put("error_msg", "success");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            bridgeContext.callback(BridgeUtils.buildResult(1, success,  "success"));
                        } else {
                            // 授权失败
                            JSONObject fail = new JSONObject();
                            try {
                                fail.put("error_code", 3);
                                fail.put("error_msg", "failed");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            bridgeContext.callback(BridgeUtils.buildResult(0, fail, "failed"));
                        }
                    }
                });
            }
        });
    }

    /**
     * authInfo comes from the page's auth_info parameter. It is final so the pool-thread Runnable
     * can capture it, and it becomes the key passed to addListener.
     */
    @BridgeMethod(value = "luckycatAuthAlipay")
    public void aplipayAuth(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam(value = "auth_info") final String authInfo) {
        LuckyCatLogger.d("LuckyCatBridge3", "3.0: luckycatAuthAlipay");
        DebugLog.log("LuckyCatBridge3", "3.0: luckycatAuthAlipay");
        // This checks a different package from the other two methods but returns the same failure
        // payload when it is not installed.
        if (!IntentChecker.isAppInstalled("com.eg.android.AlipayGphone")) {
            JSONObject fail = new JSONObject();
            try {
                fail.put("error_code", 90021);
                fail.put("error_msg", "wx_not_install");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bridgeContext.callback(BridgeUtils.buildResult(0, fail, "failed"));
            return;
        }

        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                // authInfo is passed as is, with no empty or null check before it is used as the
                // listener key.
                LuckyCatConfigManager.getInstance().addListener(authInfo, new AuthCallback() {
                    @Override
                    public void onAuthCallback(boolean isSuccess, int errorCode, JSONObject data) {
                        if (isSuccess) {
                            JSONObject success = new JSONObject();
                            try {
                                success.put("error_code", 1);
                                success.put("error_msg", "success");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            bridgeContext.callback(BridgeUtils.buildResult(1, success,  "success"));
                        } else {
                            // 授权失败
                            JSONObject fail = new JSONObject();
                            try {
                                fail.put("error_code", 3);
                                fail.put("error_msg", "failed");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            bridgeContext.callback(BridgeUtils.buildResult(0, fail, "failed"));
                        }
                    }
                });
            }
        });
    }

}
