/*
 * Handles an app install broadcast in two steps on every receive. First it passes the Play install
 * referrer to ReferrerHandler, at most once per process, because a static flag is cleared before
 * handling. Then it forwards the intent to every receiver class listed in its own manifest
 * meta-data under keys INSTALL_ACTION_FORWARD_0, INSTALL_ACTION_FORWARD_1 and so on. Each
 * forwarded receiver is created by reflection and gets its own copy of the intent.
 */
package com.ss.android.application.app.core;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.i18n.service.ServiceLocator;
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;

public class InstallBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "InstallBroadcastReceiver";

    /**
     * Starts true and is set false before the first referrer is handed off. Later referrer
     * broadcasts in the same process are therefore skipped even when that first hand-off threw.
     */
    public static boolean handledReferrer = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        handleReferrer(context, intent);
        // Forwarding runs for every action this receiver gets, not only the referrer action.
        forwardInstallActions(context, intent);
    }

    private void handleReferrer(final Context context, Intent intent) {
        final String action = intent.getAction();
        if ("com.android.vending.INSTALL_REFERRER".equals(action) && handledReferrer) {
            handledReferrer = false;
            String referrer = intent.getStringExtra("referrer");
            try {
                ServiceLocator.getService(com.bytedance.i18n.business.framework.referrer.service.ReferrerHandler.class).handleReferrer(referrer, context, "broad_cast");
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }
    }

    /**
     * forward the received event to the broadcast receivers defined in
     * AndroidManifest.xml
     */
    private void forwardInstallActions(Context context, Intent intent) {
        /** === read data from manifest === */
        PackageManager manager = context.getPackageManager();
        ActivityInfo info = null;
        try {
            // GET_META_DATA is needed for info.metaData to be filled in; without it the forwarding
            // loop below would find nothing.
            info = manager.getReceiverInfo(new ComponentName(
                    context, InstallBroadcastReceiver.class.getName()), PackageManager.GET_META_DATA);
            if (info == null) {
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }

        if (info.metaData != null) {
            // The loop stops at the first index whose value is missing or empty, so keys must run
            // without gaps from 0. If only _0 and _2 are defined, _2 is never read.
            for (int i = 0; ; i++) {
                String forwardClsName = info.metaData.getString("INSTALL_ACTION_FORWARD_" + i);
                // A value containing "|" is parsed with ComponentName.unflattenFromString and, when
                // that succeeds, only its class name is kept.
                if (forwardClsName != null && forwardClsName.contains("|")) {
                    // A flattened component string is reduced to its class name. If parsing fails,
                    // the raw string is used as the class name instead.
                    ComponentName forwardComponent = ComponentName.unflattenFromString(forwardClsName);
                    if (forwardComponent != null) {
                        forwardClsName = forwardComponent.getClassName();
                    }
                }
                if (TextUtils.isEmpty(forwardClsName)) {
                    break;
                }
                Class<?> forwardCls = null;
                try {
                    // Each named class needs a no-argument constructor that newInstance() can
                    // reach. Lookup and construction failures are printed, and the loop moves on
                    // to the next index.
                    forwardCls = Class.forName(forwardClsName);
                    BroadcastReceiver receiver = (BroadcastReceiver) forwardCls.newInstance();
                    // A fresh Intent copy is passed so one forwarded receiver's changes to extras
                    // or action do not leak into the next one or into the original.
                    receiver.onReceive(context, new Intent(intent));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
