package com.bytedance.i18n.business.framework.legacy.service.config;

import android.app.Application;
import com.bytedance.i18n.sdk.context.AppContextHolder;

/** The app's build facts as constants, read from AppContextHolder when first used. */
public final class AppGlobals {
    private AppGlobals() {
    }

    public static final Application application = AppContextHolder.getInstance().getApplication();
    public static final Application appContext = application;
    public static final Application CONTEXT = application;

    public static final boolean isDebug = AppContextHolder.getInstance().isDebug();
    public static final boolean debugEnabled = isDebug;
    public static final boolean DEBUG = isDebug;
    public static final boolean IS_DEBUG = isDebug;
    public static final boolean debugMode = isDebug;
    public static final boolean isDebugMode = isDebug;
    public static final boolean isLocalTest = AppContextHolder.getInstance().isLocalTest();
    public static final boolean testEnabled = AppContextHolder.getInstance().isTestChannel();
    /** Attach and detach costs of feed cards are recorded in debug builds only. */
    public static final boolean enableAttachAnalyse = isDebug;

    public static final String VERSION_NAME = AppContextHolder.getInstance().getVersionName();
    public static final int VERSION_CODE = AppContextHolder.getInstance().getVersionCode();
    public static final int UPDATE_VERSION_CODE = AppContextHolder.getInstance().getUpdateVersionCode();
    public static final String CHANNEL = AppContextHolder.getInstance().getChannel();
    public static final int AID = AppContextHolder.getInstance().getAid();
    public static final int appId = AID;
    /** The launcher's main screen, which a page that is the last of its task starts on back. */
    public static final String mainActivityName = "com.ss.android.buzz.BuzzMainActivity";
    /** Whether the main screen fetches the home feed ahead of its page. */
    public static final boolean enabled = true;
    /** Whether the app's start is still to be reported; read by the video views as they play. */
    public static volatile boolean needReportStart = false;
}
