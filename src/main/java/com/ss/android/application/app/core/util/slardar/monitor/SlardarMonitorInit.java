/*
 * Configures the APM monitor in the background at startup. initMonitor hops to an app executor and
 * then queues MonitorInitAction on the default executor. Its isSatisfied builds the request
 * headers from AppLog or from app and device info, and keeps only AppLog's base header keys. It
 * then fills the config builder with those headers, two endpoint lists, an optional memory widget
 * and a provider of user id and common params, and hands the result on. It returns false if the
 * headers cannot be built or copied.
 */
package com.ss.android.application.app.core.util.slardar.monitor;

import android.content.Context;

import com.bytedance.apm.c_2;
import com.bytedance.apm.config.d;
import com.bytedance.i18n.applog.AppLogApi;
import com.bytedance.i18n.business.account.AccountService;
import com.bytedance.i18n.business.framework.base.api.reader.ReaderStayFeature;
import com.bytedance.i18n.business.framework.services.api.share.channel.ShareChannelInfo;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.thread.AppExecutors;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.bytedance.i18n.sdk.core.utils.optimize.InitTask;
import com.bytedance.i18n.sdk.core.utils.optimize.InitTaskRunner;
import com.bytedance.memory.MemoryWidget;
import com.bytedance.memory.model.MemoryWidgetConfig;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.v;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SlardarMonitorInit {

    public static class MonitorInitAction implements InitTask {
        private MonitorInitAction() {
        }

        @Override
        public String getKey() {
            return "SlardarMonitorInitAction";
        }

        /**
         * Once AppLog reports it is initialized, its headers are used as is. Before that, aid,
         * version, update version code and device id are read straight from the app context and
         * AppLog API.
         */
        private JSONObject buildBaseHeaders() {
            if (CoreUtils.AppLogStatus.isInitialized()) {
                return v.c();
            }
            try {
                JSONObject headers = new JSONObject();
                headers.put("aid", AppContextHolder.getInstance().getAid());
                headers.put("app_version", AppContextHolder.getInstance().getVersionName());
                headers.put("update_version_code", AppContextHolder.getInstance().getUpdateVersionCode());
                headers.put("device_id", AppLogApi.getInstance().getDeviceId());
                return headers;
            } catch (JSONException e) {
                // A null result makes isSatisfied return false without configuring the monitor.
                return null;
            }
        }

        @Override
        public boolean isSatisfied(Context context) {
            if (AppContextHolder.getInstance().isDebug()) {
                // Debug builds pass an extra APM debug config from the ReaderStayFeature service
                // before anything else is configured.
                c_2.a(ClassRegistry.findService(ReaderStayFeature.class, 724, 1).getApmDebugConfig());
            }
            JSONObject buildBaseHeaders = buildBaseHeaders();
            if (buildBaseHeaders == null) {
                return false;
            }
            JSONObject headers;
            try {
                // Copies only the keys named in AppLog.BASE_HEADER_KEYS; names missing from the
                // source are skipped.
                headers = new JSONObject(buildBaseHeaders, AppLog.BASE_HEADER_KEYS);
            } catch (JSONException e) {
                CoreUtils.ExceptionReporter.report(e, true, "");
                headers = null;
            }
            if (headers == null) {
                CoreUtils.ExceptionReporter.report(new Exception("copyHeaders failed"), false, "");
                return false;
            }
            List arrayList = new ArrayList();
            arrayList.add("https://mon.telemetry.example/monitor/appmonitor/v2/settings");
            d.a_2 builder = d.a();
            builder.a(headers);
            builder.a(true);
            builder.b(arrayList);
            // A new list is created so that the settings list already passed to the builder is not
            // changed by the next add.
            arrayList = new ArrayList();
            arrayList.add("https://mon.telemetry.example/monitor/collect/");
            builder.a(arrayList);
            builder.b(true);
            builder.a(new com.bytedance.apm.f.c() {
                @Override
                public void a(String message) {
                }
            });
            try {
                // If the memory widget cannot be built, the error is reported and setup continues
                // without it.
                builder.a(new MemoryWidget(MemoryWidgetConfig.newBuilder().build(), null));
            } catch (Exception e) {
                CoreUtils.ExceptionReporter.report(new Exception("context.getPackageName() is null", e), false, "");
            }
            builder.a(new com.bytedance.apm.core.b() {
                @Override
                public long c() {
                    // Supplies the current account's user id each time it is called.
                    return ClassRegistry.getService(AccountService.class, 299, 1).getUserId();
                }

                @Override
                public Map<String, String> a() {
                    // Copies the share channel common params so that adding app_name does not
                    // change the service's own map.
                    Map<String, String> hashMap = new HashMap<>(ClassRegistry.getService(ShareChannelInfo.class, 290, 1).getCommonParams());
                    hashMap.put("app_name", AppContextHolder.getInstance().getAppName());
                    return hashMap;
                }

                @Override
                public String b() {
                    // Returns null for this value.
                    return null;
                }
            });
            // The built config is passed on only after every builder step above has run.
            com.bytedance.apm.a_2.a().a(builder.a());
            return true;
        }
    }

    public static void initMonitor(final Context context) {
        AppExecutors.execute(new Runnable() {
            @Override
            public void run() {
                // The task is queued from inside an app executor task, so initMonitor returns at
                // once and setup happens two scheduling hops later.
                InitTaskRunner.runTaskAsync(context, new MonitorInitAction(), AppExecutors.DEFAULT_EXECUTOR);
            }
        });
    }
}
