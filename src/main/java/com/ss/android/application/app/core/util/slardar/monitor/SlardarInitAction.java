/*
 * Provides the MonitorStarter service; start passes the context to SlardarMonitorInit.initMonitor,
 * which schedules the monitor setup.
 */
package com.ss.android.application.app.core.util.slardar.monitor;

import android.content.Context;

import com.bytedance.i18n.business.framework.startup.api.MonitorStarter;
import com.bytedance.i18n.di.ServiceBinding;

@ServiceBinding(value = MonitorStarter.class)
public final class SlardarInitAction implements MonitorStarter {
    @Override
    public void start(Context context) {
        SlardarMonitorInit.initMonitor(context);
    }
}
