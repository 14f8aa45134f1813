/*
 * Startup task that fetches the network module from the NetworkModuleProvider service and hands it
 * to NetworkInjector when run.
 */
package com.ss.android.article.pagenewark.boot.all;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkModuleProvider;
import com.bytedance.i18n.service.ServiceLocator;
import com.bytedance.lego.init.model.InitTask;
import com.ss.android.network.NetworkInjector;

public class AllProcessDaggerInitAction extends InitTask {

    @Override
    public void run() {
        NetworkInjector.inject(ServiceLocator.getService(NetworkModuleProvider.class).get());
    }
}
