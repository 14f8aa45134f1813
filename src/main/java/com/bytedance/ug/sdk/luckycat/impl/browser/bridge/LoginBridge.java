package com.bytedance.ug.sdk.luckycat.impl.browser.bridge;

import android.text.TextUtils;

import com.bytedance.sdk.bridge.annotation.BridgeContextParam;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.model.BridgeContext;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;

import org.json.JSONObject;

/**
 * The user's login state for the page: logged in while the host gives a token.
 */
public class LoginBridge {

    /** The state is read again on each call, so there is nothing to refresh on resume. */
    public void onResume() {
    }

    @BridgeMethod(value = "luckycatIsLogin")
    public void isLogin(@BridgeContextParam BridgeContext bridgeContext) {
        JSONObject data = new JSONObject();
        boolean login = !TextUtils.isEmpty(LuckyCatConfigManager.getInstance().getToken());
        try {
            data.put("is_login", login);
        } catch (Exception ignore) {
        }
        bridgeContext.callback(BridgeUtils.buildResult(1, data, "success"));
    }

    @BridgeMethod(value = "is_login")
    public void isLoginOld(@BridgeContextParam BridgeContext bridgeContext) {
        isLogin(bridgeContext);
    }
}
