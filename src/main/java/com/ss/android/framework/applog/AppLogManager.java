/*
 * Sets up and drives AppLog for the main process. init runs once: it names AppLog's storage,
 * installs the identity provider, listeners, encryption config, channel, app id and custom
 * headers, then starts the AppLogApi initializer and AppLog with region-based URLs. After that it
 * registers region, account and settings listeners, so later region or account changes resend the
 * locale or s_region header. Activity lifecycle calls are forwarded to AppLog only in the main
 * process and only for contexts that shouldSkip accepts.
 */
package com.ss.android.framework.applog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.ss.com.uilanguage.LanguageManager;

import com.bytedance.i18n.applog.AppLogApi;
import com.bytedance.i18n.applog.device.AppLogDeviceManager;
import com.bytedance.i18n.applog.device.DeviceIdObserver;
import com.bytedance.i18n.applog.lifecycle.AppLogIgnored;
import com.bytedance.i18n.applog.listener.AppLogConfigListener;
import com.bytedance.i18n.business.account.AccountService;
import com.bytedance.i18n.business.framework.services.api.applog.AppLogInitService;
import com.bytedance.i18n.business.framework.services.api.eventlog.EventLogService;
import com.bytedance.i18n.business.framework.base.api.reader.ReaderStayFeature;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.network.NetworkApiHolder;
import com.bytedance.i18n.region.RegionManager;
import com.bytedance.i18n.sdk.comment_component.temp_setting.AppLogSettings;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.thread.runnable.NamedRunnable;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.bytedance.news.common.settings.SettingsRegistrar;
import com.bytedance.news.common.settings.SettingsUpdateListener;
import com.bytedance.news.common.settings.api.SettingsData;
import com.ss.android.application.app.schema.SchemaService;
import com.ss.android.application.social.account.business.view.AccountChangeState;
import com.ss.android.application.social.account.business.view.AccountStateListener;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.UrlConfig;
import com.ss.android.deviceregister.DeviceRegister;

@ServiceBinding(service = AppLogInitService.class)
public class AppLogManager
        implements AppLogInitService, SettingsUpdateListener, AccountStateListener {

    /**
     * Parsed once when the class loads, from the API host the network holder reports at that
     * moment.
     */
    public static final Uri SERVICE_CONFIG_URI = Uri.parse(NetworkApiHolder.INSTANCE.buildUrl("/service/app_log_config"));

    /**
     * Registered in init; gets the new region and writes it into AppLog's s_region header through
     * setRegionHeader.
     */
    public RegionManager.RegionChangeListener regionChangeListener;

    /**
     * Registered in init next to regionChangeListener; on a region change it resends language and
     * region through logLocale.
     */
    public RegionManager.RegionListener regionListener;
    /**
     * Volatile so isInitialized on another thread sees the write. It becomes true only after every
     * init step succeeds, so an exception inside init leaves it false even though initStarted is
     * already true.
     */
    public volatile boolean initialized;
    /**
     * Read and written only inside the synchronized init, which makes init run its body at most
     * once, even when that run fails.
     */
    public boolean initStarted = false;
    public final String spName = "applog_stats_v3";
    public final String dbName = "ss_app_log_v3.db";

    public AppLogManager() {
        regionListener = region -> AppLogManager.this.onRegionChanged(region);
        regionChangeListener = AppLogManager::setRegionHeader;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    public void addDeviceIdListener(DeviceRegister.DeviceIdListener deviceIdListener) {
        DeviceRegister.addDeviceIdListener(deviceIdListener);
    }

    @Override
    public void onActivityCreate(Context context) {
        // Each lifecycle hook returns early outside the main process, matching init and
        // initAppLog, which also do nothing there.
        if (!CoreUtils.ProcessUtils.isMainProcess()) {
            return;
        }

        if (shouldSkip(context)) {
            return;
        }
        AppLog.onActivityCreate(context);
    }

    @Override
    public void onActivityPause(Context context) {
        if (!CoreUtils.ProcessUtils.isMainProcess()) {
            return;
        }

        if (shouldSkip(context)) {
            return;
        }
        AppLog.onPause(context);
    }

    @Override
    public void onActivityResume(final Context context) {
        if (!CoreUtils.ProcessUtils.isMainProcess()) {
            return;
        }

        if (shouldSkip(context)) {
            return;
        }
        AppLog.onResume(context);

        // activeUser runs off the calling thread, after onResume has already been recorded.
        NamedRunnable.runAsync(new Runnable() {
            @Override
            public void run() {
                AppLog.activeUser(context);
            }
        });
    }

    /**
     * Returns true for contexts whose lifecycle AppLog should not track.
     */
    public boolean shouldSkip(Context context) {
        // The marker interface is checked first, so contexts that carry it never trigger the
        // SchemaService lookup.
        if (context instanceof AppLogIgnored) {
            return true;
        }
        if (ClassRegistry.require(SchemaService.class, 481, 2).isSchemaContext(context)) {
            return true;
        }
        return false;
    }

    public void initAppLog(Context context) {
        if (context == null) {
            return;
        }

        if (!CoreUtils.ProcessUtils.isMainProcess()) {
            return;
        }

        // URL choice: if the region URL setting is on, an SG region gets SG_URLS and any other
        // region gets MAIN_URLS; if the setting is off, UrlConfig.DEFAULT is used whatever the
        // region.
        AppLog.init(context,
                false,
                ClassRegistry.require(AppLogSettings.class, 578, 1).isRegionUrlEnabled() ? (RegionManager.RegionHelper.getRegionInfo(context).isSgRegion() ?
                        AppLogUrls.getSgUrls() : AppLogUrls.getMainUrls()) : UrlConfig.DEFAULT
        );
    }

    /**
     * The new region value is not used; logLocale reads the current region again from
     * RegionHelper.
     */
    private void onRegionChanged(String now) {
        logLocale("region_change");
    }

    /**
     * Sends the current UI language and region to AppLog.
     *
     * @param flag where the call came from, used in the empty-locale report
     */
    public void logLocale(String flag) {
        if (!CoreUtils.ProcessUtils.isMainProcess()) {
            return;
        }

        String langCode = LanguageManager.INSTANCE.getLanguageTag();
        String regionName = RegionManager.RegionHelper.getRegion(AppContextHolder.getInstance().getApplication());
        // An empty language or region is only reported; the values are still passed to AppLog
        // below, empty or not.
        if (TextUtils.isEmpty(langCode) || TextUtils.isEmpty(regionName)) {
            // Any failure while reporting is swallowed, so the locale is always handed to AppLog.
            try {
                CoreUtils.Ensure.report(
                        new Exception(
                                "EmptyLocale. Position: "
                                        + flag + " wrongLocale "),
                        false,
                        ""
                );
            } catch (Throwable t) {
            }
        }
        AppLog.setAppLanguageAndRegion(langCode, regionName);
    }

    @Override
    public synchronized void init(Context context) {
        if (initStarted) {
            return;
        }
        try {
            initStarted = true;
            // All of these AppLog setters run before the AppLogApi initializer and initAppLog, so
            // AppLog already holds them when it starts.
            AppLog.setDBNamme(dbName);
            AppLog.setSPName(spName);
            AppLog.setEncryptCountSPName("app_log_encrypt_switch_count_v3");
            AppLog.setAppContext(new AppInfoProvider());
            AppLog.setConfigUpdateListener(AppLogConfigListener.INSTANCE);
            addDeviceIdListener(DeviceRegisterListener.INSTANCE);
            addDeviceIdListener(DeviceIdObserver.INSTANCE);
            ReaderStayFeature readerStayFeature = ClassRegistry.getOrNull(ReaderStayFeature.class, 724, 1);
            // The encryption config is DeepFollowConfigImpl only in a debug build where
            // ReaderStayFeature is registered and reports encryption enabled; in every other case
            // BaseMusicPlayer is used.
            if (AppContextHolder.getInstance().isDebug() && readerStayFeature != null && readerStayFeature.isLogEncryptEnabled()) {
                AppLog.setLogEncryptConfig(new DeepFollowConfigImpl());
            } else {
                AppLog.setLogEncryptConfig(new BaseMusicPlayer());
            }
            if (ClassRegistry.require(AppLogSettings.class, 578, 1).isWaitDidEnabled()) {
                // When the setting is on, AppLog waits up to 30000 ms, that is 30 seconds, for a
                // device id.
                AppLog.setWaitDid(30000L);
            }
            AppLog.setChannel(AppContextHolder.getInstance().getChannel());
            AppLog.setAppId(AppContextHolder.getInstance().getAid());
            AppLog.setReleaseBuild(AppContextHolder.getInstance().getReleaseBuild());
            // The first custom header carries release_build and the server region; later region
            // changes send a bundle that holds only s_region.
            Bundle bundle = new Bundle();
            bundle.putString("release_build", AppContextHolder.getInstance().getReleaseBuild());
            bundle.putString("s_region", RegionManager.RegionHelper.getServerRegion(AppContextHolder.getInstance().getApplication()));
            AppLog.setCustomerHeader(bundle);
            AppLog.setAppVersionMinor(AppContextHolder.getInstance().getVersionMinor());

            // The locale is sent before AppLog starts, with applogv3_init as the position named in
            // any empty-locale report.
            logLocale("applogv3_init");

            AppLogApi.INSTANCE.getInitializer().init(context);

            initAppLog(context);

            // Region listeners are added only after AppLog has been started, so region callbacks
            // never reach an AppLog that init has not yet set up.
            RegionManager.RegionHelper.addRegionListener(regionListener);
            RegionManager.RegionHelper.addRegionListener(regionChangeListener);

            // This instance is passed as the account listener; onAccountStateChanged resends the
            // locale on every account change.
            ClassRegistry.require(AccountService.class, 299, 1).addAccountStateListener(this);

            SettingsRegistrar.register(this, false);

            // The flag is set before AppLogDeviceManager is told that AppLog is ready, so
            // isInitialized already reports true during that call.
            initialized = true;

            AppLogDeviceManager.Companion.onAppLogInitialized();
        } catch (Exception e1) {
            // Any Exception is reported as non-fatal and not rethrown, so init returns normally
            // with initialized still false.
            CoreUtils.Ensure.report(e1, false, "");
        }
    }

    /**
     * Each call builds a fresh bundle holding only s_region and hands it to AppLog as the custom
     * header.
     */
    public static void setRegionHeader(String region) {
        Bundle header = new Bundle();
        header.putString("s_region", region);
        AppLog.setCustomerHeader(header);
    }

    @Override
    public void onAccountStateChanged(AccountChangeState accountChangeState) {
        logLocale("account_refresh");
    }

    @Override
    public void onSettingsUpdate(SettingsData settingsData) {
        EventLogService eventLogService = ClassRegistry.getOrNull(EventLogService.class, 77, 1);
        // The event log service is refreshed only when settings data is present and the service is
        // registered.
        if (settingsData != null && eventLogService != null) {
            eventLogService.update(AppContextHolder.getInstance().getApplication());
        }
    }
}
