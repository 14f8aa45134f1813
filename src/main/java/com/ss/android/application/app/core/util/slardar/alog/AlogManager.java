/*
 * Sets up ALog once at startup and publishes its readiness through the static initialized flag.
 * initAlog queues AlogInitAction on the default executor. isSatisfied configures ALog for the
 * debug or release level and optional external directory, then initializes it. Only after a
 * successful init does it set initialized, replay buffered calls through AlogFacade.flush and
 * register the crash log collector. Until then, loggers that check initialized keep buffering.
 */
package com.ss.android.application.app.core.util.slardar.alog;

import android.content.Context;
import android.os.Environment;

import com.bytedance.common.utility.Logger;
import com.bytedance.crash.Npth;
import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.thread.AppExecutors;
import com.bytedance.i18n.sdk.core.utils.optimize.InitTask;
import com.bytedance.i18n.sdk.core.utils.optimize.InitTaskRunner;
import com.ss.android.agilelogger.ALog;

import java.io.File;

public class AlogManager {
    public static final String TAG = "b";
    public static String LOG_COLLECT_URL = "https://mon.telemetry.example/monitor/collect/c/logcollect";
    /**
     * Set only after ALog.init succeeds; BufferedAlogLogger reads it to choose between writing
     * directly and queueing.
     */
    public static boolean initialized = false;

    public static class AlogInitAction implements InitTask {
        private AlogInitAction() {
        }

        @Override
        public String getKey() {
            return "ALogInitAction";
        }

        public static void flushLogs() {
            ALog.flush();
            ALog.forceLogSharding();
        }

        /**
         * Looks for the file local_debug/<package name>/<name> in the public Downloads directory.
         * Any exception, such as a storage error, counts as the flag being absent.
         */
        public boolean isLocalDebugFlagSet(String name) {
            try {
                return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "local_debug/" + AppContextHolder.getInstance().getPackageName() + "/" + name).exists();
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public boolean isSatisfied(Context context) {
            boolean isLocalDebugFlagSet = isLocalDebugFlagSet("alog");
            // Verbose logging is on in debug builds or when the "alog" flag file exists.
            boolean verboseLogging = AppContextHolder.getInstance().isDebug() || isLocalDebugFlagSet;
            // The flag file also switches logs to the external directory, as does the AlogSwitches
            // external-log setting.
            boolean useExternalLogDir = isLocalDebugFlagSet || AlogSwitches.INSTANCE.isExternalLogEnabled();
            com.ss.android.agilelogger.a_2.a_3 configBuilder = new com.ss.android.agilelogger.a_2.a_3(context).a(5242880).b(2097152).b(true).a(true);
            if (useExternalLogDir) {
                configBuilder.a(AlogManager.getLogDir(PolarisFeatureFlags.APP_DIR_NAME + File.separator + "log/").getAbsolutePath());
            }
            if (verboseLogging) {
                ALog.changeLevel(2);
                ALog.setDebug(true);
            } else {
                // Release mode is applied at most once, guarded by AlogReleaseMode.isApplied.
                if (!AlogReleaseMode.isApplied()) {
                    AlogReleaseMode.apply();
                }
                ALog.setDebug(false);
            }
            ALog.setsPackageClassName(Logger.class.getCanonicalName());
            // If init fails, the method returns before setting initialized, so log calls stay
            // buffered.
            if (!ALog.init(configBuilder.a())) {
                return false;
            }
            com.bytedance.apm.a.a.a_2.a(AlogManager.getLogCollectUrl());
            AlogManager.initialized = true;
            // Replays the log calls buffered before initialization.
            AlogFacade.flush();
            // Registers flushLogs with the crash collector, so ALog can be flushed and sharded on
            // request.
            Npth.enableALogCollector(ALog.sConfig.h(), () -> flushLogs(), new FbRelationConfig());
            return true;
        }
    }

    public static File getLogDir(String path) {
        return getExternalSubDir(path);
    }

    public static String getLogCollectUrl() {
        return LOG_COLLECT_URL;
    }

    /**
     * Returns at once; the setup in isSatisfied runs later on the default executor.
     */
    public static void initAlog(final Context context) {
        InitTaskRunner.runTaskAsync(context, new AlogInitAction(), AppExecutors.DEFAULT_EXECUTOR, false);
    }

    /**
     * Creates the external storage root and then the subdirectory when they are missing. mkdirs
     * results are not checked, so the returned File may not exist.
     */
    public static File getExternalSubDir(String path) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if (!externalStorageDirectory.isDirectory()) {
            externalStorageDirectory.mkdirs();
        }
        externalStorageDirectory = new File(externalStorageDirectory, path);
        if (!externalStorageDirectory.isDirectory()) {
            externalStorageDirectory.mkdirs();
        }
        return externalStorageDirectory;
    }
}
