/*
 * Startup task that resolves the required PolarisTaskService and asks it to initialize its tasks.
 */
package com.ss.android.article.pagenewark.boot.module;

import com.bytedance.i18n.service.ServiceLocator;
import com.bytedance.lego.init.model.InitTask;
import com.ss.android.buzz.polaris.task.PolarisTaskService;

public final class PolarisTaskInitAction extends InitTask {
    @Override
    public void run() {
        ServiceLocator.getRequiredService(PolarisTaskService.class).initTasks();
    }
}
