/*
 * Startup task that resolves the required ByteWebViewInitializer from the service locator and
 * calls its initAsync method.
 */
package com.ss.android.article.pagenewark.boot.main;

import com.bytedance.i18n.service.ServiceLocator;
import com.bytedance.lego.init.model.InitTask;
import com.ss.android.framework.hybird.ByteWebViewInitializer;

public final class MainProcessByteWebViewAsyncInitAction extends InitTask {
    @Override
    public void run() {
        ((ByteWebViewInitializer) ServiceLocator.getRequiredService(ByteWebViewInitializer.class)).initAsync();
    }
}
