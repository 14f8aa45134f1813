/*
 * Main-process startup task that first initializes the shared JsBridgeManager with the global
 * JsBridgeConfig and then creates the CookieSyncManager singleton for the global application.
 */
package com.ss.android.article.pagenewark.boot.main;

import android.app.Application;
import android.webkit.CookieSyncManager;

import com.bytedance.i18n.business.framework.app.service.JsBridgeConfig;
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals;
import com.bytedance.lego.init.model.InitTask;
import com.ss.android.jsbridge.JsBridgeManager;

public class MainProcessModuleInitAction extends InitTask {

    @Override
    public void run() {
        Application application = AppGlobals.application;

        initJSBridge(application);

        initCookieManager(application);
    }

    private void initJSBridge(Application application) {
        JsBridgeManager.instance.init(JsBridgeConfig.config);
    }

    // cookie
    private void initCookieManager(Application application) {
        // CookieSyncManager.createInstance has to be called before CookieSyncManager.getInstance
        // can be used anywhere in the app.
        CookieSyncManager.createInstance(application);
    }
}
