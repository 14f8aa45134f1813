package com.bytedance.i18n.sdk.context;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Holds the application, for code that has no context at hand, and what the app knows of its own
 * build: debug flag, version and channel (the manifest's meta-data CHANNEL and APP_ID).
 * The application start sets it with {@link #init}; {@link #initialize} takes the running
 * application where nobody has.
 */
public class AppContextHolder {
    public static final AppContextHolder instance = new AppContextHolder();

    private volatile Application application;

    public static AppContextHolder getInstance() {
        return instance;
    }

    public static AppContextHolder get() {
        return instance;
    }

    public static AppContextHolder instance() {
        return instance;
    }

    public static AppContextHolder getCoreContext() {
        return instance;
    }

    public static AppContextHolder appInfo() {
        return instance;
    }

    public static AppContextHolder getAppInfo() {
        return instance;
    }

    public static AppContextHolder provider() {
        return instance;
    }

    public static AppContextHolder getProvider() {
        return instance;
    }

    /** This holder, under the name the feed's component providers read it by. */
    public AppContextHolder getClient() {
        return this;
    }

    public static void init(Application application) {
        instance.application = application;
    }

    public boolean isInitialized() {
        return application != null;
    }

    public boolean isReady() {
        return isInitialized();
    }

    public boolean isAvailable() {
        return isInitialized();
    }

    /** A page of the app was shown or hidden; the holder keeps nothing of it. */
    public void onVisibilityChanged() {
    }

    /** Takes the running application from the framework, for a start that did not call init. */
    public void initialize() {
        if (application != null) {
            return;
        }
        try {
            application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("AppContextHolder is not initialized", e);
        }
        if (application == null) {
            throw new IllegalStateException("AppContextHolder is not initialized");
        }
    }

    public void ensureInit() {
        initialize();
    }

    public Application getApplication() {
        initialize();
        return application;
    }

    public Application application() {
        return getApplication();
    }

    public Application getContext() {
        return getApplication();
    }

    public Context context() {
        return getApplication();
    }

    /** Whether the system counts this device as low on memory. */
    public boolean isLowRamDevice() {
        android.app.ActivityManager manager =
                (android.app.ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    public Context getAppContext() {
        return getApplication();
    }

    public Context appContext() {
        return getApplication();
    }

    public Context getApplicationContext() {
        return getApplication();
    }

    public Context applicationContext() {
        return getApplication();
    }

    public String getPackageName() {
        return getApplication().getPackageName();
    }

    public boolean isDebug() {
        return (getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean isDebugMode() {
        return isDebug();
    }

    public boolean isDebuggable() {
        return isDebug();
    }

    public boolean isDebugBuild() {
        return isDebug();
    }

    public boolean isRelease() {
        return !isDebug();
    }

    public boolean isLogEnabled() {
        return isDebug();
    }

    public boolean isEnabled() {
        return isDebug();
    }

    /** A build for testing: its channel is local_test, or it is a test channel. */
    public boolean isLocalTest() {
        return "local_test".equals(getChannel());
    }

    public boolean isLocalTestChannel() {
        return isLocalTest();
    }

    /** A beta build: its channel is beta. */
    public boolean isBeta() {
        return "beta".equals(getChannel());
    }

    /** A developer's own build: its channel is dev. */
    public boolean isDevChannel() {
        return "dev".equals(getChannel());
    }

    /** Whether the app talks to the offline test environment (BOE): local test builds do. */
    public boolean isBoe() {
        return isLocalTest();
    }

    /** Whether the default language follows the user's region (the manifest's REGION_LOCALE). */
    public boolean isRegionLocaleEnabled() {
        return metaData().getBoolean("REGION_LOCALE");
    }

    /** Whether the app runs with its multi-language support (translation): the manifest's I18N_ENABLED, off when absent. */
    public boolean isI18nEnabled() {
        return metaData().getBoolean("I18N_ENABLED", false);
    }

    /** Whether the app runs against the test environment (BOE). */
    public boolean isDebugEnv() {
        return isBoe();
    }

    public boolean isTestChannel() {
        return isLocalTest() || getChannel().startsWith("test");
    }

    public boolean isTestMode() {
        return isTestChannel();
    }

    public boolean isTestBuild() {
        return isTestChannel();
    }

    public boolean isInternalBuild() {
        return isDebug() || isTestChannel();
    }

    /** Whether this is the audio app of the family; this build is the video app. */
    public boolean isAudioApp() {
        return false;
    }

    public boolean isMainProcess() {
        return getPackageName().equals(Application.getProcessName());
    }

    private PackageInfo packageInfo() {
        try {
            return getApplication().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Bundle metaData() {
        try {
            Bundle data = getApplication().getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            return data != null ? data : Bundle.EMPTY;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }

    public int getVersionCode() {
        return (int) packageInfo().getLongVersionCode();
    }

    public int versionCode() {
        return getVersionCode();
    }

    public int getUpdateVersionCode() {
        return getVersionCode();
    }

    public String getVersionName() {
        String name = packageInfo().versionName;
        return name != null ? name : "";
    }

    public String getReleaseVersion() {
        return getVersionName();
    }

    public String getAppVersion() {
        return getVersionName();
    }

    /** The id of the app's package, as the monitors report it: its package name. */
    public String getPackageId() {
        return getPackageName();
    }

    public int getBuildNumber() {
        return getVersionCode();
    }

    public String getReleaseBuild() {
        return getVersionName() + "." + getBuildNumber();
    }

    /** The API version segment of the server's paths (/api/<segment>/...), as the UGC host config gives it. */
    public String apiSegment() {
        return "2";
    }

    public String getChannel() {
        String channel = metaData().getString("CHANNEL");
        return channel != null ? channel : "";
    }

    public int getAid() {
        return metaData().getInt("APP_ID");
    }

    public int getAppId() {
        return getAid();
    }

    public int appId() {
        return getAid();
    }

    public String getAppName() {
        return String.valueOf(getApplication().getApplicationInfo().loadLabel(getApplication().getPackageManager()));
    }
}
