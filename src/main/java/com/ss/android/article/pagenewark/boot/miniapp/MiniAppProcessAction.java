/*
 * Startup task for the mini-app process that initializes the Router with the application. It then
 * adds the sslocal and snssdk schemes to the config named snssdk plus the app id.
 */
package com.ss.android.article.pagenewark.boot.miniapp;

import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals;
import com.bytedance.lego.init.model.InitTask;
import com.bytedance.router.Router;

public final class MiniAppProcessAction extends InitTask {
    @Override
    public void run() {
        Router.init(AppGlobals.application);
        // Example: with an app id of 1234, the config name is "snssdk1234".
        Router.config("snssdk" + AppGlobals.appId).addSchemes(new String[]{"sslocal", "snssdk"});
    }
}
