/*
 * Keeps dependent services in step with AppLog events. A config update refreshes the event log
 * service, when one is registered, and then the device info service. A login change refreshes only
 * the device info service. A finished device registration posts a background task that copies
 * AppLog's common parameters into the shared request parameters once a device id and an install id
 * both exist.
 */
package com.ss.android.framework.applog;

import android.app.Application;

import com.bytedance.i18n.applog.AppLogApi;
import com.bytedance.i18n.applog.listener.AppLogEventListener;
import com.bytedance.i18n.applog.storage.DeviceIdStore;
import com.bytedance.i18n.business.framework.common.api.DeviceInfoService;
import com.bytedance.i18n.business.framework.services.api.eventlog.EventLogService;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.thread.ThreadHandlers;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.ss.android.utils.app.CommonParamsUtils;

import java.util.HashMap;

import org.json.JSONObject;

@ServiceBinding(service = AppLogEventListener.class)
public class AppLogListener implements AppLogEventListener {
    @Override
    public void onConfigUpdated() {
        EventLogService eventLogService = ClassRegistry.getOrNull(EventLogService.class, 77, 1);
        if (eventLogService != null) {
            eventLogService.update(AppContextHolder.getInstance().getApplication());
        }
        ClassRegistry.getOrNull(DeviceInfoService.class, 50, 2)
                .update(AppContextHolder.getInstance().getApplication());
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        ClassRegistry.getOrNull(DeviceInfoService.class, 50, 2)
                .update(AppContextHolder.getInstance().getApplication());
    }

    @Override
    public void onDeviceRegistered(JSONObject result) {
        // The id lookups and the parameter copy run on the background handler rather than on the
        // thread that delivered the registration result.
        ThreadHandlers.getBackgroundHandler().post(AppLogListener::updateDeviceHeaders);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public static void updateDeviceHeaders() {
        Application context = AppContextHolder.getInstance().getApplication();
        String deviceId = DeviceIdStore.getDeviceId(context);
        String installId = AppLogApi.INSTANCE.getLogger().getInstallId();
        // Both ids must be non-empty; if either is missing, the shared parameters are left exactly
        // as they were.
        if (!StringUtils.isEmpty(deviceId) && !StringUtils.isEmpty(installId)) {
            HashMap<String, String> parameters = new HashMap<>();
            // The logger fills the empty map with its common parameters, and that map is then
            // handed to CommonParamsUtils as the new common parameter set.
            AppLogApi.INSTANCE.getLogger().putCommonParams(parameters);
            CommonParamsUtils.updateCommonParams(context, parameters);
        }
    }
}
