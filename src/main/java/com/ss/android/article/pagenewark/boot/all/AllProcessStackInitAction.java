/*
 * Startup task that initializes SlideBackActivityStack with whatever AppGlobals.application holds
 * when the task runs.
 */
package com.ss.android.article.pagenewark.boot.all;

import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals;
import com.bytedance.lego.init.model.InitTask;
import com.ss.android.uilib.base.page.slideback.SlideBackActivityStack;

public final class AllProcessStackInitAction extends InitTask {
    @Override
    public void run() {
        SlideBackActivityStack.init(AppGlobals.application);
    }
}
