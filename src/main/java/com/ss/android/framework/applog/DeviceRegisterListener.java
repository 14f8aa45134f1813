/*
 * Receives device-id callbacks from DeviceRegister, where AppLogManager.init adds the single
 * instance. Once the flag reports an update, it sets the Firebase user id and, in debug builds,
 * starts a VersifyClient. It then broadcasts a DeviceIdUpdateEvent either way.
 */
package com.ss.android.framework.applog;

import android.text.TextUtils;

import com.bytedance.i18n.applog.AppLogApi;
import com.bytedance.i18n.applog.config.VersifyConfig;
import com.bytedance.i18n.applog.versify.VersifyClient;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ss.android.deviceregister.DeviceRegister;
import com.ss.android.framework.events.DeviceEvents;
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher;

public class DeviceRegisterListener implements DeviceRegister.DeviceIdListener {

    /**
     * The single shared listener that AppLogManager.init passes to DeviceRegister.
     */
    public static final DeviceRegisterListener INSTANCE = new DeviceRegisterListener();

    @Override
    public void onFlagsChanged(boolean needRefresh, boolean allowRefresh) {
    }

    @Override
    public void onFlagChanged(boolean updated) {
        if (updated) {
            // Use the install id as the Firebase Analytics user id
            FirebaseAnalytics.getInstance(AppContextHolder.getInstance().getApplication()).setUserId(AppLogApi.INSTANCE.getLogger().getInstallId());
            // Only debug builds start a VersifyClient, and only when VersifyConfig reports a
            // non-empty name.
            if (AppContextHolder.getInstance().isDebug()) {
                String tceNam = ClassRegistry
                        .require(VersifyConfig.class, 676, 1)
                        .getName();
                if (!TextUtils.isEmpty(tceNam)) {
                    new VersifyClient().start(tceNam);
                }
            }
        }

        // The event is dispatched whether or not the flag reported an update, and carries that
        // flag along.
        AsyncEventDispatcher.dispatch(new DeviceEvents.DeviceIdUpdateEvent(updated));
    }

    @Override
    public void onValueSet(String key, String value) {
        // The key, not the value, becomes the Firebase user id; the value is not used.
        FirebaseAnalytics.getInstance(AppContextHolder.getInstance().getApplication()).setUserId(key);
    }

}
