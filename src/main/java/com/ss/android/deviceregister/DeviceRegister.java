/*
 * Static facade over one lazily built DeviceRegister, whose core supplies the install id, device
 * id, openudid and client udid and handles flush, reset and account calls. initDeviceRegister must
 * run first: it sets the initialized flag, stores the application context and builds the instance
 * once under a class lock. Before that, the id getters return empty strings. Most setters forward
 * straight to static settings, config, storage or CoreManager helpers and need no instance.
 * fillIds falls back to shared preferences when no instance exists but a context was set.
 */
package com.ss.android.deviceregister;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.AppLogCallback;
import com.ss.android.common.applog.AppLogManager;
import com.ss.android.deviceregister.base.DeviceInfoProvider;
import com.ss.android.deviceregister.base.DeviceRegisterKeys;
import com.ss.android.deviceregister.base.DeviceRegisterSettings;
import com.ss.android.deviceregister.base.DeviceSetup;
import com.ss.android.deviceregister.base.RegisterCallback;
import com.ss.android.deviceregister.core.CoreManager;
import com.ss.android.deviceregister.core.DidChangeReporter;
import com.ss.android.deviceregister.core.InstallStateUtil;
import com.ss.android.deviceregister.core.RegisterConfig;
import com.ss.android.deviceregister.core.cache.DeviceCacheStore;

import java.util.Map;
import java.util.UUID;

public class DeviceRegister {

   /**
    * Set true by initDeviceRegister before the instance is built, so it can be true while instance
    * is still null; that is why updateConfig and resetDeviceIds check both.
    */
   public static volatile boolean initialized = false;

   /**
    * Created once in initDeviceRegister with double-checked locking; volatile, so a thread that
    * sees a non-null value sees the assigned object.
    */
   public static volatile DeviceRegister instance = null;

   /**
    * Set by setAppContext or initDeviceRegister; the constructor hands it to the logger, setup and
    * core, so it must be set before construction.
    */
   public static Context appContext = null;

   /**
    * Copied into RegisterConfig only when the constructor runs, so a later setActivityStarted call
    * is not forwarded.
    */
   public static boolean activityStarted = false;

   public static boolean testMode = false;

   public static volatile String strServerDeviceId = "";

   public static volatile boolean debugFlag = false;

   /**
    * Created lazily by getOrCreateRandomUuid and cleared by resetDeviceIds, so the next call makes
    * a new one.
    */
   public static String randomUuid = null;

   /**
    * Guards creation of randomUuid only; instance creation locks on the class instead.
    */
   public static final Object lock = new Object();

   public final DidChangeReporter core;

   public static String getServerDeviceId() {
       return strServerDeviceId;
   }

   public static void stopCore() {
      CoreManager.stop();
   }

   public static void flushCore() {
      CoreManager.flush();
   }

   public static boolean isTestMode() {
       return testMode;
   }

   public static void setDebugEnabled(boolean debug) {
      debugFlag = debug;
   }

   public static boolean isDebugEnabled() {
      return debugFlag;
   }

   public static void setDomains(String[] domains) {
       RegisterConfig.setDomains(domains);
   }

   public static void setChannel(String channel) {
       DeviceRegisterSettings.setChannel(channel);
   }

   /**
    * With an instance, each id from the core is put unless it is null, so an empty id is still
    * added. Without an instance but with a context, device_id and install_id come from the device
    * prefs and openudid from the openudid prefs, and empty values are skipped. A null map, or no
    * instance and no context, leaves everything unchanged.
    */
   public static void fillIds(Map<String, String> map) {
      DeviceRegister inst = instance;

      if (map != null && inst != null) {
         // if instance is not null, read id values from memory
         String openudid = getOpenUdid();

         if (openudid != null) {
            map.put("openudid", openudid);
         }

         String clientudid = getClientUdid();

         if (clientudid != null) {
            map.put("clientudid", clientudid);
         }

         String iid = getInstallId();

         if (iid != null) {
            map.put("install_id", iid);
         }

         String did = getDeviceId();

         if (did != null) {
            map.put("device_id", did);
         }
      } else if (map != null && inst == null && appContext != null) {
         // read ids from disk cache
         SharedPreferences spf = appContext.getSharedPreferences(DeviceRegisterKeys.getDevicePrefsName(), Context.MODE_PRIVATE);

         String deviceId = spf.getString("device_id", "");

         if (!TextUtils.isEmpty(deviceId)) {
            map.put("device_id", deviceId);
         }

         String installId = spf.getString("install_id", "");

         if (!TextUtils.isEmpty(installId)) {
            map.put("install_id", installId);
         }

         spf = appContext.getSharedPreferences(DeviceRegisterKeys.getOpenUdidPrefsName(), Context.MODE_PRIVATE);

         String uuid = spf.getString("openudid", null);

         if (!TextUtils.isEmpty(uuid)) {
            map.put("openudid", uuid);
         }
      }
   }

   /**
    * The debug flag is stored even before initialization; the config update reaches the core only
    * once the instance exists.
    */
   public static void updateConfig(boolean debugMode, long timestamp, ConfigUpdateCallback callback) {
      debugFlag = debugMode;

      DeviceRegister inst = instance;

      if (isInitialized() && inst != null) {
         CoreManager coreManager = inst.core;

         if (coreManager != null) {
            coreManager.updateConfig(debugMode, timestamp, callback);
         }
      }
   }

   public static void initCore() {
       CoreManager.init(appContext);
   }

   /**
    * Calls refresh on the core; clearCachedToken runs this after removing a token.
    */
   private void notifyCoreStop() {
      if (core != null) {
         core.refresh();
      }
   }

   public static void flushLogs() {
      DeviceRegister inst = instance;

      if (inst != null) {
         inst.core.flush();
         Logger.debug();
      }
   }

   /**
    * Returns an empty string, not null, when no instance exists; otherwise it returns whatever the
    * core reports. The other id getters below follow the same rule.
    */
   public static String getInstallId() {
      DeviceRegister inst = instance;

      String iid = "";

      if (inst != null) {
         iid = inst.core.getInstallId();
         Logger.debug();
      }

      return iid;
   }

   public static String getDeviceId() {
      DeviceRegister inst = instance;

      String did = "";

      if (inst != null) {
         did = inst.core.getDeviceId();
      }

      Logger.debug();

      return did;
   }

   public static String getOpenUdid() {
      DeviceRegister inst = instance;

      String uuid = "";

      if (inst != null) {
         uuid = inst.core.getOpenUdid();
      }

      Logger.debug();

      return uuid;
   }

   public static String getClientUdid() {
      DeviceRegister inst = instance;

      String cUuid = "";

      if (inst != null) {
         cUuid = inst.core.getClientUdid();
      }

      Logger.debug();

      return cUuid;
   }

   /**
    * The unlocked check skips locking once a value exists, and the second check inside the lock
    * keeps two racing callers from creating different UUIDs.
    */
   public static String getOrCreateRandomUuid() {
      if (TextUtils.isEmpty(randomUuid)) {
         synchronized (lock) {
            if (TextUtils.isEmpty(randomUuid)) {

               randomUuid = UUID.randomUUID().toString();
            }
         }
      }

      return randomUuid;
   }

   public static boolean isInitialized() {
      return initialized;
   }

   public static void setLogLevel(int level) {
       DeviceRegisterSettings.setLogLevel(level);
   }

   public static void setAppId(String appId) {
       DeviceRegisterSettings.setAppId(appId);
   }

   public static void setSyncEnabled(boolean useSpf) {
      DeviceRegisterKeys.setSyncEnabled(useSpf);
   }

   /**
    * Keeps the application context rather than the one passed, so an Activity passed here is not
    * the object stored.
    */
   public static void setAppContext(Context ctx) {
      appContext = ctx.getApplicationContext();
   }

   public static String getDeviceCacheKey(Context context) {
       return DeviceRegisterSettings.getCacheKey(context);
   }

   public static void setServerDeviceId(String serverDeviceId) {
      strServerDeviceId = serverDeviceId;
   }

   public static void setEnableTracking(boolean enable) {
       DeviceRegisterSettings.setEnableTracking(enable);
   }

   public static void setMonitorEnabled(boolean monitorEnable) {
       RegisterConfig.setMonitorEnabled(monitorEnable);
   }

   public static boolean isSharedStoreReady(Context context) {
       return DeviceRegisterStorage.isReady(context);
   }

   public static void setReserved(boolean isReserved) {
     //not implement
   }

   /**
    * Stores the debug flag, then creates the logger, setup and core from appContext, then attaches
    * the core to the settings. activityStarted is read here just once.
    */
   public DeviceRegister(boolean debugFlag) {
      DeviceRegister.debugFlag = debugFlag;

      DeviceRegisterLogger.init(appContext);

      DeviceSetup.init(appContext);

      this.core = new DidChangeReporter(appContext, debugFlag);

      RegisterConfig.setActivityStarted(activityStarted);

      DeviceRegisterSettings.attachCore(core);
   }

   public static void setActivityStarted(boolean isStart) {
      activityStarted = isStart;
   }

   /**
    * Returns true only when initialized with a non-null core. In that case it clears randomUuid,
    * so getOrCreateRandomUuid makes a fresh one, and resets the core. The debug flag is stored in
    * every case.
    */
   public static boolean resetDeviceIds(boolean debug) {
      debugFlag = debug;

      DeviceRegister inst = instance;

      if (isInitialized() && inst != null) {
         CoreManager c = inst.core;

         if (c != null) {
            randomUuid = null;

            c.reset(debug);

            return true;
         }
      }

      return false;
   }

   /**
    * A null or empty bundle is ignored.
    */
   public static void applyBundle(Bundle bundle) {
      if (bundle != null && bundle.size() > 0) {
         CoreManager.applyBundle(bundle);
      }
   }

   /**
    * Registers the same callback with both the register settings and the app log manager.
    */
   public static void setAppLogCallback(AppLogCallback callback) {
      DeviceRegisterSettings.setAppLogCallback(callback);

      AppLogManager.setAppLogCallback(callback);
   }

   public static void setRegisterCallback(RegisterCallback callback) {
       CoreManager.setRegisterCallback(callback);
   }

   public static void setDeviceInfoProvider(DeviceInfoProvider provider) {
       CoreManager.setDeviceInfoProvider(provider);
   }

   public static void setDeviceIdListener(DeviceIdListener listener) {
       CoreManager.setDeviceIdListener(listener);
   }

   public static void setTokenHandler(TokenHandler handler) {
       CoreManager.setTokenHandler(handler);
   }

   public static void initStorage(Context ctx, boolean useSpf) {
       DeviceRegisterStorage.init(ctx, useSpf);
   }

   public static void bindAccount(Context ctx, Account account) {
       DeviceRegisterStorage.bindAccount(ctx, account);
   }

   /**
    * Does nothing until initDeviceRegister has created the instance.
    */
   public static void setUserAccount(Context ctx, String uid) {
      DeviceRegister inst = instance;

      if (inst != null) {
         inst.core.setAccount(ctx, uid);
      }
   }

   public static void setAppName(String appName) {
       DeviceRegisterSettings.setAppName(appName);
   }

   /**
    * Removes the token only when the cache store is a DeviceCache, then asks the core to refresh
    * if an instance exists.
    */
   public static void clearCachedToken(final Context ctx, String token) {
      DeviceCacheStore store = DeviceRegisterStorage.getCacheStore(ctx);

      if (store instanceof DeviceCache) {
         ((DeviceCache) store).removeToken(token);
      }

      DeviceRegister inst = instance;

      if (inst != null) {
         inst.notifyCoreStop();
      }
   }

   /**
    * A null context throws IllegalArgumentException. The initialized flag and appContext are set
    * on every call, but the instance is built, its core started and install state set up only on
    * the first call. Later calls with a different debug flag do not rebuild it. An Activity
    * context marks activityStarted before construction, so the constructor forwards it.
    */
   public static void initDeviceRegister(Context ctx, boolean isDebug) throws IllegalArgumentException {
      if (ctx == null) {
         throw new IllegalArgumentException("context = null");
      }

      initialized = true;

      if (ctx instanceof Activity) {
         activityStarted = true;
      }

      appContext = ctx.getApplicationContext();

      if (instance == null) {
         synchronized (DeviceRegister.class) {
            if (instance == null) {
               instance = new DeviceRegister(isDebug);

               instance.core.start();

               InstallStateUtil.init(appContext);
            }
         }
      }

      Logger.debug();
   }

   /**
    * Before initialization this builds a separate DeviceCache with the test-mode flag instead of
    * using the shared store. In both cases device_token is removed from the device prefs with a
    * synchronous commit.
    */
   public static void clearDeviceToken(Context context, String token) {
      DeviceCacheStore store;

      if (initialized) {
         store = DeviceRegisterStorage.getCacheStore(context);
      } else {
         store = new DeviceCache(context, isTestMode());
      }

      if (store instanceof DeviceCache) {
         ((DeviceCache) store).clearToken(context, token);
      }

      DeviceRegisterKeys.getDevicePrefs(context)
              .edit()
              .remove("device_token")
              .commit();
   }

   /**
    * Set through setDeviceIdListener; receives id values by key and register flag changes.
    */
   public interface DeviceIdListener {
      void onValueSet(String key, String id);

      void onFlagChanged(boolean register);

      void onFlagsChanged(boolean register, boolean installIdUseful);
   }
}
