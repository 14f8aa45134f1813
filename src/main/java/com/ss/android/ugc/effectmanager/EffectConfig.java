/*
 * Collects the settings the effect-fetching code reads: request identity strings, cache and SDK
 * paths, host choices, and the networker, downloader, task and logger it works through. A config
 * is made only through the nested Builder. Callers fill the builder with chained setters or its
 * public fields, then call build(), which hands the builder to the private constructor. The
 * constructor copies each value through the builder's static accessors and fills in defaults:
 * platform "android", locale "0", a cache folder named "effect" under the app files directory, and
 * a DefaultEffectTask when none was supplied. The fields stay public, and a few have setters, so
 * values can still change after construction.
 */
package com.ss.android.ugc.effectmanager;

import android.content.Context;

import com.ss.android.ugc.effectmanager.common.EffectListener;
import com.ss.android.ugc.effectmanager.common.handler.ResponseHandler;
import com.ss.android.ugc.effectmanager.common.config.EventLogger;
import com.ss.android.ugc.effectmanager.common.config.HttpConfig;
import com.ss.android.ugc.effectmanager.common.config.NetworkConfig;
import com.ss.android.ugc.effectmanager.common.network.EffectNetworker;
import com.ss.android.ugc.effectmanager.common.download.DownloadManager;
import com.ss.android.ugc.effectmanager.common.log.EffectLogger;
import com.ss.android.ugc.effectmanager.effect.core.EffectTask;
import com.ss.android.ugc.effectmanager.effect.data.store.EffectDataStore;
import com.ss.android.ugc.effectmanager.effect.task.task.DefaultEffectTask;
import com.ss.android.ugc.effectmanager.link.model.host.Host;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 特效相关配置信息，主要用于特效拉取，网络相关配置
 */
public class EffectConfig {

    /**
     * When filled through Builder.setContext this holds the application context, not the context
     * the caller passed in.
     */
    public Context context;

    //下载管理器
    public DownloadManager downloadManager;

    //网络数据存储
    public EffectDataStore effectDataStore;

    /**
     * Besides being read by callers, this key is handed to the DefaultEffectTask the constructor
     * creates when no task was supplied.
     */
    public String accessKey;

    //地区
    public String region;

    //渠道号
    public String channel;

    //语言
    public String language;

    //线上环境还是测试环境
    public String env = "online";

    //设备平台类型
    public String platform;

    //设备类型： iPad iPhone等
    public String deviceType;

    //特效接口API
    public String apiPath = "/effect/api";

    //缓存文件根目录
    public File cacheDir;

    //重试次数
    public int maxRetryCount = 3;

    //本地sdk根路径
    public String sdkRoot;

    //本地化参数，默认"0"
    public String locale;

    //账户id
    public String accountId;

    //用户id
    public String userId;

    //应用名称
    public String appName;

    //会话id
    public String sessionId;

    /**
     * Copied by reference from the builder; null unless the builder's hosts were set.
     */
    public List<Host> hosts;

    //网络请求接口
    public EffectNetworker effectNetworker;

    //事件上报
    public EventLogger eventLogger;

    //event listener
    public EffectListener effectListener;

    //http client config
    public HttpConfig httpConfig;

    //auth token
    public String authToken;

    //response handler
    public ResponseHandler responseHandler;

    //EffectPlatformRefactor switch
    public boolean refactorEnabled;

    //effectTask
    public EffectTask effectTask;

    //ApiRepository
    public ApiRepository apiRepository;

    /**
     * Copied from the builder's public field as-is; this class has no setter for it, so it stays
     * null unless that field was assigned before build().
     */
    public ArrayList<String> preferredHosts;

    public String hostName;

    /**
     * An int field, so it is 0 unless the builder's timeout field was assigned before build().
     */
    public int timeout;

    /**
     * Stored as given; this class neither creates nor shuts down the executor.
     */
    public ExecutorService executorService;

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public String getHostName() {
        return hostName;
    }

    public int getTimeout() {
        return timeout;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replaces whatever task the constructor chose, including the default DefaultEffectTask.
     */
    public void setEffectTask(EffectTask effectTask) {
        this.effectTask = effectTask;
    }

    /**
     * The constructor never sets the listener, so it stays null until this setter or the public
     * field assigns it.
     */
    public void setEffectListener(EffectListener effectListener) {
        this.effectListener = effectListener;
    }

    /**
     * Private, so build() is the only way to create a config; every value is read from the builder
     * at this moment, and later builder changes do not reach this instance.
     */
    private EffectConfig(Builder builder) {
        this.accessKey = Builder.getAccessKey(builder);
        this.region = Builder.getRegion(builder);
        this.channel = Builder.getChannel(builder);
        this.language = Builder.getLanguage(builder);
        this.env = Builder.getEnv(builder);
        // A null builder platform becomes "android"; for example, setPlatform("ios") keeps "ios",
        // while never calling it gives "android".
        this.platform = Builder.getPlatform(builder) == null ? "android" : Builder.getPlatform(builder);
        this.deviceType = Builder.getDeviceType(builder);
        this.context = Builder.getContext(builder);
        // When no cache dir was given but a context exists, the path becomes <filesDir>/effect;
        // with neither set, cacheDir stays null. An explicit directory always wins, even when a
        // context is present.
        this.cacheDir = Builder.getCacheDir(builder) == null && this.context != null ? new File(this.context.getFilesDir(), "effect") : Builder.getCacheDir(builder);
        // A new networker is built for every config from the builder's network config and context.
        // Either may be null if it was never set.
        this.effectNetworker = new EffectNetworker(Builder.getNetworkConfig(builder), Builder.getContext(builder));
        this.sdkRoot = Builder.getSdkRoot(builder);
        this.responseHandler = Builder.getResponseHandler(builder);
        // The builder starts at 3, so this stays 3 unless setMaxRetryCount was called.
        this.maxRetryCount = Builder.getMaxRetryCount(builder);
        this.eventLogger = Builder.getEventLogger(builder);
        // A null locale becomes "0". This defaulted value is the one later passed to the default
        // task.
        this.locale = Builder.getLocale(builder) == null ? "0" : Builder.getLocale(builder);
        this.accountId = Builder.getAccountId(builder);
        this.userId = Builder.getUserId(builder);
        this.appName = Builder.getAppName(builder);
        this.sessionId = Builder.getSessionId(builder);
        this.httpConfig = Builder.getHttpConfig(builder);

        this.executorService = Builder.getExecutorService(builder);
        this.downloadManager = Builder.getDownloadManager(builder);
        this.refactorEnabled = Builder.isRefactorEnabled(builder);
        // The default task takes effectNetworker, downloadManager, httpConfig, locale, accessKey
        // and refactorEnabled, so all of them must be assigned above this line. Moving it earlier
        // would hand the task nulls and false. A task supplied on the builder is used as-is, and
        // none of these values reach it.
        this.effectTask = Builder.getEffectTask(builder) == null ? new DefaultEffectTask(this.effectNetworker,
                this.downloadManager,
                this.httpConfig,
                this.locale,
                this.accessKey,
                this.refactorEnabled
        ) : Builder.getEffectTask(builder);

        // The fields from here down are not passed to the default task, so their order relative to
        // it does not matter.
        this.authToken = Builder.getAuthToken(builder);

        // Each config gets its own repository and data store; they are never taken from the
        // builder.
        this.apiRepository = new ApiRepository();;
        this.effectDataStore = new EffectDataStore();
        this.preferredHosts = Builder.getPreferredHosts(builder);
        this.hostName = Builder.getHostName(builder);
        this.timeout = Builder.getTimeout(builder);
        this.hosts = Builder.getHosts(builder);
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public EffectDataStore getEffectDataStore() {
        return effectDataStore;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getRegion() {
        return region;
    }

    public String getChannel() {
        return channel;
    }

    public String getLanguage() {
        return language;
    }

    public String getEnv() {
        return env;
    }

    public String getPlatform() {
        return platform;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getApiPath() {
        return apiPath;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public int getMaxRetryCount() {
        return this.maxRetryCount;
    }

    public String getSdkRoot() {
        return this.sdkRoot;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public EventLogger getEventLogger() {
        return eventLogger;
    }

    public EffectNetworker getEffectNetworker() {
        return effectNetworker;
    }

    public EffectListener getEffectListener() {
        return effectListener;
    }

    public String getAuthToken() {
        return authToken;
    }

    public ResponseHandler getResponseHandler() {
        return responseHandler;
    }

    public boolean isRefactorEnabled() {
        return refactorEnabled;
    }

    public EffectTask getEffectTask() {
        return effectTask;
    }

    public ApiRepository getApiRepository() {
        return apiRepository;
    }

    /**
     * Overrides the handler copied from the builder at construction.
     */
    public void setResponseHandler(ResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    public HttpConfig getHttpConfig() {
        return httpConfig;
    }

    /**
     * Mutable holder for the config inputs. Setters return the builder for chaining, and the
     * static getters are what the EffectConfig constructor reads from. Fields without setters can
     * be assigned directly, since they are public. build() does not reset anything, so one builder
     * can produce several configs, each with its own networker, repository and data store.
     */
    public static final class Builder {

        /**
         * Identity strings copied into the config unchanged; none gets a default here or in the
         * constructor.
         */
        public String accessKey;
        public String region;
        public String channel;
        public String language;

        //线上环境还是测试环境
        public String env;

        //设备平台类型
        public String platform;

        //设备类型： iPad iPhone等
        public String deviceType;

        //hosts
        public List<Host> hosts;

        //缓存文件根目录
        public File cacheDir;

        //sdk根路径
        public String sdkRoot;

        //context
        public Context context;

        //网络配置
        public NetworkConfig networkConfig;

        //错误处理封装
        public ResponseHandler responseHandler;

        //重试次数
        public int maxRetryCount = 3;

        //本地化参数
        public String locale;

        //事件上报
        public EventLogger eventLogger;

        //账户ID
        public String accountId;

        //用户id
        public String userId;

        //应用名称
        public String appName;

        //会话id
        public String sessionId;

        //http client config
        public HttpConfig httpConfig;

        //auth token
        public String authToken;

        //EffectPlatformRefactor switch
        public boolean refactorEnabled;

        //effectTask
        public EffectTask effectTask;

        //downloadManager
        public DownloadManager downloadManager;

        //executorService
        public ExecutorService executorService;

        /**
         * Public field with no setter; assign it directly before build().
         */
        public ArrayList<String> preferredHosts;

        public String hostName;

        public int timeout;

        /**
         * No range check is done; the value, 0 or negative included, reaches the config unchanged.
         */
        public Builder setMaxRetryCount(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
            return this;
        }

        public static String getHostName(Builder builder) {
            return builder.hostName;
        }

        public static int getTimeout(Builder builder) {
            return builder.timeout;
        }

        /**
         * Returns a raw List; the constructor stores it in a List<Host> field without any element
         * check.
         */
        public static List getHosts(Builder builder) {
            return builder.hosts;
        }
        public static String getAccessKey(Builder builder) {
            return builder.accessKey;
        }

        public static String getRegion(Builder builder) {
            return builder.region;
        }

        public static String getChannel(Builder builder) {
            return builder.channel;
        }

        public static String getLanguage(Builder builder) {
            return builder.language;
        }

        public static String getEnv(Builder builder) {
            return builder.env;
        }

        public static String getPlatform(Builder builder) {
            return builder.platform;
        }

        public static String getDeviceType(Builder builder) {
            return builder.deviceType;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static File getCacheDir(Builder builder) {
            return builder.cacheDir;
        }

        public static NetworkConfig getNetworkConfig(Builder builder) {
            return builder.networkConfig;
        }

        public static String getSdkRoot(Builder builder) {
            return builder.sdkRoot;
        }

        public static ResponseHandler getResponseHandler(Builder builder) {
            return builder.responseHandler;
        }

        /**
         * Yields 3 unless setMaxRetryCount or the field changed it.
         */
        public static int getMaxRetryCount(Builder builder) {
            return builder.maxRetryCount;
        }

        public static EventLogger getEventLogger(Builder builder) {
            return builder.eventLogger;
        }

        public static String getLocale(Builder builder) {
            return builder.locale;
        }

        public static String getAccountId(Builder builder) {
            return builder.accountId;
        }

        public static String getUserId(Builder builder) {
            return builder.userId;
        }

        public Builder setAccessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public static String getAppName(Builder builder) {
            return builder.appName;
        }

        public static String getSessionId(Builder builder) {
            return builder.sessionId;
        }

        public static HttpConfig getHttpConfig(Builder builder) {
            return builder.httpConfig;
        }

        public static ExecutorService getExecutorService(Builder builder) {
            return builder.executorService;
        }

        public static DownloadManager getDownloadManager(Builder builder) {
            return builder.downloadManager;
        }

        public static boolean isRefactorEnabled(Builder builder) {
            return builder.refactorEnabled;
        }

        public static EffectTask getEffectTask(Builder builder) {
            return builder.effectTask;
        }

        public static String getAuthToken(Builder builder) {
            return builder.authToken;
        }

        /**
         * Returns a raw ArrayList that the constructor assigns, unchecked, to an ArrayList<String>
         * field.
         */
        public static ArrayList getPreferredHosts(Builder builder) {
            return builder.preferredHosts;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setEnv(String env) {
            this.env = env;
            return this;
        }

        /**
         * Passing null here leaves the built config with "android".
         */
        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setDeviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setSdkRoot(String sdkRoot) {
            this.sdkRoot = sdkRoot;
            return this;
        }

        /**
         * Passing null, or never calling this, leaves the built config with "0".
         */
        public Builder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        /**
         * Calls getApplicationContext on the argument, so it must not be null. Storing the
         * application context keeps the config from holding on to a shorter-lived context such as
         * an Activity.
         */
        public Builder setContext(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        /**
         * Read only once, when the constructor builds the EffectNetworker; changing it after
         * build() does not affect configs already built.
         */
        public Builder setNetworkConfig(NetworkConfig networkConfig) {
            this.networkConfig = networkConfig;
            return this;
        }

        public Builder setEventLogger(EventLogger eventLogger) {
            this.eventLogger = eventLogger;
            return this;
        }

        /**
         * Creates the directory and its parents right away if missing, so the path exists before
         * any config uses it. The path is stored even if creation fails. A null argument stores
         * null, which lets the constructor fall back to the "effect" folder under the files
         * directory when a context is set.
         */
        public Builder setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            if (cacheDir == null) {
                return this;
            }
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            return this;
        }

        public Builder setHosts(List<Host> hosts) {
            this.hosts = hosts;
            return this;
        }

        public Builder setExecutorService(ExecutorService executorService) {
            this.executorService = executorService;
            return this;
        }

        /**
         * Enabling writes one log line. The flag is passed to the default task and copied into the
         * config.
         */
        public Builder setRefactorEnabled(boolean refactorEnabled) {
            this.refactorEnabled = refactorEnabled;
            if (this.refactorEnabled) {
                EffectLogger.log("EffectPlatformRefactor", "enable effectplatform refactor");
            }
            return this;
        }


        /**
         * Each call runs the constructor again, so defaults such as the DefaultEffectTask and the
         * EffectNetworker are created anew for every config.
         */
        public EffectConfig build() {
            return new EffectConfig(this);
        }
    }

    /**
     * Returns the same list object that was handed to the builder, not a copy.
     */
    public List<Host> getHosts() {
        return hosts;
    }
}
