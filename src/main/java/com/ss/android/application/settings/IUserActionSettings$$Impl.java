/*
 * Serves the user-action settings (a report URL, several report-option lists, feed list actions
 * and a font setting) from a SettingsStorage of raw strings. Each getter marks its key as exposed,
 * then returns a parsed object from mCachedSettings if one is there. Otherwise it reads the stored
 * string, parses it with Gson, and falls back to an object built by a default provider when the
 * key is absent, parsing fails or the result is null. updateSettings writes new server values into
 * storage and removes the matching cache entries. It also bumps mConfigGeneration, so a getter
 * that started reading before the update does not cache its older result.
 */
package com.ss.android.application.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.application.article.report.ReportOption;
import com.ss.android.application.settings.config.DefaultFeedActionsProvider;
import com.ss.android.application.settings.config.DefaultFontSettingProvider;
import com.ss.android.application.settings.config.DefaultReportOptionsProvider;
import com.ss.android.application.settings.config.FontSetting;
import com.ss.android.framework.statistic.asyncevent.FeedListActions;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IUserActionSettings$$Impl
  implements IUserActionSettings {
    /**
     * One shared parser used by every getter that stores JSON text; the report URL is read as a
     * plain string and does not use it.
     */
    public static final Gson GSON = new Gson();
    /**
     * Compared in updateSettings with the version recorded for this settings key; a mismatch makes
     * it reload from the settings cache and record this value.
     */
    public static final int VERSION = 229400392;
    /**
     * Backing store of raw strings. It may be null: the getters then go straight to defaults, and
     * updateSettings writes nothing and does not record a token.
     */
    public SettingsStorage mStorage;
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Holds parsed objects by settings key. Getters fill it lazily, and updateSettings removes a
     * key whenever new data for it arrives, so the next read parses the fresh string.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Bumped under the mCachedSettings lock on every update that carries app settings. Getters
     * take a snapshot before reading and cache only if it has not changed. Example: a getter reads
     * 3, an update raises it to 4 and clears the key, and the getter sees 4 != 3, so it returns
     * its value without caching it.
     */
    private volatile int mConfigGeneration;
    /**
     * Records which keys have been read. updateSettings also asks it whether a single shared
     * preferences file is in use.
     */
    public ExposedManager mExposedManager;
    /**
     * Error reporter; it may be null, so every call to it is guarded.
     */
    public IEnsure iEnsure;
    /**
     * Handed to SettingsMigrationFactory to build default providers. It returns a new font,
     * report-option or feed-action provider for those classes and null for any other class.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
      @Override
      public <T> T create(Class<T> paramAnonymousClass) {
        if (paramAnonymousClass == DefaultFontSettingProvider.class) {
          return (T)new DefaultFontSettingProvider();
        }
        if (paramAnonymousClass == DefaultReportOptionsProvider.class) {
          return (T)new DefaultReportOptionsProvider();
        }
        if (paramAnonymousClass == DefaultReportOptionsProvider.class) {
          return (T)new DefaultReportOptionsProvider();
        }
        if (paramAnonymousClass == DefaultReportOptionsProvider.class) {
          return (T)new DefaultReportOptionsProvider();
        }
        if (paramAnonymousClass == DefaultFeedActionsProvider.class) {
          return (T)new DefaultFeedActionsProvider();
        }
        if (paramAnonymousClass == DefaultReportOptionsProvider.class) {
          return (T)new DefaultReportOptionsProvider();
        }
        return null;
      }
    };

    /**
     * The context for the exposure manager comes from SettingsContextHolder, so that holder must
     * be set up before this is built.
     */
    public IUserActionSettings$$Impl(SettingsStorage paramSettingsStorage) {
        this.mStorage = paramSettingsStorage;
        this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        this.iEnsure = ServiceManager.getService(IEnsure.class);
    }

    /**
     * Reads the URL straight from storage on each call, with no parsing or caching. It returns an
     * empty string when the storage is null or the key is absent.
     */
    @Override
    public String getReportUrl() {
        this.mExposedManager.markExposed("report_gecko_url");
        if ((this.mStorage != null) && (this.mStorage.contains("report_gecko_url"))) {
            return this.mStorage.getString("report_gecko_url");
        }
        return "";
    }

    /**
     * Looks in the cache first, then parses the stored JSON, then falls back to
     * DefaultReportOptionsProvider. A non-null result from storage or from the parse-failure
     * default is cached. A null parse result is replaced by a default that is not cached, so the
     * next call parses the stored string again.
     */
    @Override
    public List<ReportOption> getArticleReportOptions() {
        // The snapshot is taken before any read, so a concurrent updateSettings can be detected
        // when it comes time to cache.
        int generation = this.mConfigGeneration;
        this.mExposedManager.markExposed("report_options");
        List localObject;
        if (this.mCachedSettings.containsKey("report_options")) {
            localObject = (List) this.mCachedSettings.get("report_options");
            if (localObject == null) {
                // A null found under a present cache key is replaced by a default and reported;
                // nothing is re-cached here.
                localObject = SettingsMigrationFactory.obtain(DefaultReportOptionsProvider.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null report_options");
                }
            }
        } else {
            if ((this.mStorage != null) && (this.mStorage.contains("report_options"))) {
                String str = this.mStorage.getString("report_options");
                try {
                    // The anonymous TypeToken subclass keeps the generic type List<ReportOption>,
                    // so Gson builds ReportOption elements instead of generic maps.
                    localObject = (List) GSON.fromJson(str, new TypeToken<List<ReportOption>>() {
                    }.getType());
                } catch (Exception localException) {
                    // The default is reported along with the raw string. It is then cached below,
                    // so the bad string is not parsed again until updateSettings clears this key.
                    localObject = SettingsMigrationFactory.obtain(DefaultReportOptionsProvider.class, this.mInstanceCreator).create();
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(localException, "gson from json error" + str);
                    }
                    localException.printStackTrace();
                }
            } else {
                localObject = SettingsMigrationFactory.obtain(DefaultReportOptionsProvider.class, this.mInstanceCreator).create();
            }
            // Gson yields null for input such as an empty string or the JSON literal null; that
            // case takes the else branch.
            if (localObject != null) {
                // This lock is shared with the invalidation block in updateSettings, so the
                // generation check and the put cannot interleave with the bump.
                synchronized (this.mCachedSettings) {
                  if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("report_options", localObject);
                  }
                }
            } else {
                localObject = SettingsMigrationFactory.obtain(DefaultReportOptionsProvider.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null key = report_options");
                }
            }
        }
        return localObject;
    }

    /**
     * Works the same way as getArticleReportOptions, but for the comment report key; it uses the
     * same default provider and the same caching rules.
     */
    @Override
    public List<ReportOption> getCommentReportOptions() {
        int generation = this.mConfigGeneration;
        this.mExposedManager.markExposed("report_comment_options");
        List localObject;
        if (this.mCachedSettings.containsKey("report_comment_options")) {
            localObject = (List) this.mCachedSettings.get("report_comment_options");
            if (localObject == null) {
                localObject = SettingsMigrationFactory.obtain(DefaultReportOptionsProvider.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null report_comment_options");
                }
            }
        } else {
            if ((this.mStorage != null) && (this.mStorage.contains("report_comment_options"))) {
                String str = this.mStorage.getString("report_comment_options");
                try {
                    localObject = (List) GSON.fromJson(str, new TypeToken<List<ReportOption>>() {
                    }.getType());
                } catch (Exception localException) {
                    localObject = SettingsMigrationFactory.obtain(DefaultReportOptionsProvider.class, this.mInstanceCreator).create();
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(localException, "gson from json error" + str);
                    }
                    localException.printStackTrace();
                }
            } else {
                localObject = SettingsMigrationFactory.obtain(DefaultReportOptionsProvider.class, this.mInstanceCreator).create();
            }
            // The result is cached only if no update ran since the snapshot; otherwise it is still
            // returned, but the next call reads storage again.
            if (localObject != null) {
                synchronized (this.mCachedSettings) {
                  if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("report_comment_options", localObject);
                  }
                }
            } else {
                localObject = SettingsMigrationFactory.obtain(DefaultReportOptionsProvider.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null key = report_comment_options");
                }
            }
        }
        return localObject;
    }

    /**
     * Works the same way as the report-option getters, but parses one FeedListActions object and
     * falls back to DefaultFeedActionsProvider.
     */
    @Override
    public FeedListActions getFeedListActions() {
        int generation = this.mConfigGeneration;
        this.mExposedManager.markExposed("feed_actions");
        FeedListActions localObject;
        if (this.mCachedSettings.containsKey("feed_actions")) {
            localObject = (FeedListActions) this.mCachedSettings.get("feed_actions");
            if (localObject == null) {
                localObject = SettingsMigrationFactory.obtain(DefaultFeedActionsProvider.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null feed_actions");
                }
            }
        } else {
            if ((this.mStorage != null) && (this.mStorage.contains("feed_actions"))) {
                String str = this.mStorage.getString("feed_actions");
                try {
                    // The TypeToken here names a plain class, so Gson maps the stored object
                    // fields directly onto FeedListActions.
                    localObject = (FeedListActions) GSON.fromJson(str, new TypeToken<FeedListActions>() {
                    }.getType());
                } catch (Exception localException) {
                    localObject = SettingsMigrationFactory.obtain(DefaultFeedActionsProvider.class, this.mInstanceCreator).create();
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(localException, "gson from json error" + str);
                    }
                    localException.printStackTrace();
                }
            } else {
                localObject = SettingsMigrationFactory.obtain(DefaultFeedActionsProvider.class, this.mInstanceCreator).create();
            }
            if (localObject != null) {
                synchronized (this.mCachedSettings) {
                  if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("feed_actions", localObject);
                  }
                }
            } else {
                // Reached when the stored text parsed to null; the default is returned without
                // being cached.
                localObject = SettingsMigrationFactory.obtain(DefaultFeedActionsProvider.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null key = feed_actions");
                }
            }
        }
        return localObject;
    }

    /**
     * Works the same way as getArticleReportOptions, but for the feed report key; it shares
     * DefaultReportOptionsProvider with the other option lists.
     */
    @Override
    public List<ReportOption> getFeedReportOptions() {
        int generation = this.mConfigGeneration;
        this.mExposedManager.markExposed("report_feed_options");
        List localObject;
        if (this.mCachedSettings.containsKey("report_feed_options")) {
            localObject = (List) this.mCachedSettings.get("report_feed_options");
            if (localObject == null) {
                localObject = SettingsMigrationFactory.obtain(DefaultReportOptionsProvider.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null report_feed_options");
                }
            }
        } else {
            if ((this.mStorage != null) && (this.mStorage.contains("report_feed_options"))) {
                String str = this.mStorage.getString("report_feed_options");
                try {
                    localObject = (List) GSON.fromJson(str, new TypeToken<List<ReportOption>>() {
                    }.getType());
                } catch (Exception localException) {
                    localObject = SettingsMigrationFactory.obtain(DefaultReportOptionsProvider.class, this.mInstanceCreator).create();
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(localException, "gson from json error" + str);
                    }
                    localException.printStackTrace();
                }
            } else {
                localObject = SettingsMigrationFactory.obtain(DefaultReportOptionsProvider.class, this.mInstanceCreator).create();
            }
            if (localObject != null) {
                synchronized (this.mCachedSettings) {
                  if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("report_feed_options", localObject);
                  }
                }
            } else {
                localObject = SettingsMigrationFactory.obtain(DefaultReportOptionsProvider.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null key = report_feed_options");
                }
            }
        }
        return localObject;
    }

    /**
     * Works the same way as the other cached getters, but parses a FontSetting and falls back to
     * DefaultFontSettingProvider.
     */
    @Override
    public FontSetting getFontSetting() {
        int generation = this.mConfigGeneration;
        this.mExposedManager.markExposed("font_setting");
        FontSetting localObject;
        if (this.mCachedSettings.containsKey("font_setting")) {
            localObject = (FontSetting) this.mCachedSettings.get("font_setting");
            if (localObject == null) {
                localObject = SettingsMigrationFactory.obtain(DefaultFontSettingProvider.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null font_setting");
                }
            }
        } else {
            if ((this.mStorage != null) && (this.mStorage.contains("font_setting"))) {
                String str = this.mStorage.getString("font_setting");
                try {
                    localObject = (FontSetting) GSON.fromJson(str, new TypeToken<FontSetting>() {
                    }.getType());
                } catch (Exception localException) {
                    // A failed font parse gives the provider default, which is then cached under
                    // the current generation.
                    localObject = SettingsMigrationFactory.obtain(DefaultFontSettingProvider.class, this.mInstanceCreator).create();
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(localException, "gson from json error" + str);
                    }
                    localException.printStackTrace();
                }
            } else {
                localObject = SettingsMigrationFactory.obtain(DefaultFontSettingProvider.class, this.mInstanceCreator).create();
            }
            if (localObject != null) {
                synchronized (this.mCachedSettings) {
                  if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("font_setting", localObject);
                  }
                }
            } else {
                localObject = SettingsMigrationFactory.obtain(DefaultFontSettingProvider.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null key = font_setting");
                }
            }
        }
        return localObject;
    }

    /**
     * Works the same way as getArticleReportOptions, but for the user profile report key.
     */
    @Override
    public List<ReportOption> getUserReportOptions() {
        int generation = this.mConfigGeneration;
        this.mExposedManager.markExposed("report_user_profile");
        List localObject;
        if (this.mCachedSettings.containsKey("report_user_profile")) {
            localObject = (List) this.mCachedSettings.get("report_user_profile");
            if (localObject == null) {
                localObject = SettingsMigrationFactory.obtain(DefaultReportOptionsProvider.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null report_user_profile");
                }
            }
        } else {
            if ((this.mStorage != null) && (this.mStorage.contains("report_user_profile"))) {
                String str = this.mStorage.getString("report_user_profile");
                try {
                    localObject = (List) GSON.fromJson(str, new TypeToken<List<ReportOption>>() {
                    }.getType());
                } catch (Exception localException) {
                    localObject = SettingsMigrationFactory.obtain(DefaultReportOptionsProvider.class, this.mInstanceCreator).create();
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(localException, "gson from json error" + str);
                    }
                    localException.printStackTrace();
                }
            } else {
                localObject = SettingsMigrationFactory.obtain(DefaultReportOptionsProvider.class, this.mInstanceCreator).create();
            }
            if (localObject != null) {
                synchronized (this.mCachedSettings) {
                  if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("report_user_profile", localObject);
                  }
                }
            } else {
                localObject = SettingsMigrationFactory.obtain(DefaultReportOptionsProvider.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null key = report_user_profile");
                }
            }
        }
        return localObject;
    }

    /**
     * Applies new settings data. With null input it may first load data from the local settings
     * cache. Each key present in the app settings JSON is stored as text, and its cache entry is
     * cleared; then the storage is applied, the generation is bumped and the token is recorded.
     */
    @Override
    public void updateSettings(SettingsData paramSettingsData) {
        SettingsSpHolder localSpHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        // Null input means there was no fresh payload, so one of three checks decides whether to
        // load from the cache: a version mismatch, an updated flag, or a one-file migration not
        // yet done.
        if (paramSettingsData == null) {
            // When the stored version differs, fall back to the cached settings data
            if (VERSION != localSpHolder.getVersion("useraction_app_settings_v2_com.ss.android.application.settings.IUserActionSettings")) {
                // The cache is read with an empty-string id, the same id every cache read in this
                // method uses.
                paramSettingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                try {
                    // In one-file mode the version is recorded only if the cache returned data, so
                    // a miss retries on the next call; otherwise it is recorded at once.
                    if (this.mExposedManager.isUseOneSpForAppSettings()) {
                        if (paramSettingsData != null) {
                            localSpHolder.setVersion("useraction_app_settings_v2_com.ss.android.application.settings.IUserActionSettings", VERSION);
                        }
                    } else {
                        localSpHolder.setVersion("useraction_app_settings_v2_com.ss.android.application.settings.IUserActionSettings", VERSION);
                    }
                } catch (Throwable localThrowable) {
                    // If the mode check throws, the version is still recorded when data was found,
                    // and the error is reported instead of propagated.
                    if (paramSettingsData != null) {
                        localSpHolder.setVersion("useraction_app_settings_v2_com.ss.android.application.settings.IUserActionSettings", VERSION);
                    }
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(localThrowable, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (localSpHolder.isUpdated("useraction_app_settings_v2_com.ss.android.application.settings.IUserActionSettings", "")) {
                // The holder reports that the stored settings were updated, so a fresh copy is
                // loaded from the cache.
                paramSettingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
            } else {
                try {
                    // Loads from the cache once in one-file mode. Marking the migration afterwards
                    // makes later null calls skip this load.
                    if ((paramSettingsData == null) && (this.mExposedManager.isUseOneSpForAppSettings()) && (!localSpHolder.isOneSpMigrated("useraction_app_settings_v2_com.ss.android.application.settings.IUserActionSettings"))) {
                        paramSettingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                        localSpHolder.setOneSpMigrated("useraction_app_settings_v2_com.ss.android.application.settings.IUserActionSettings");
                    }
                } catch (Throwable localThrowable1) {
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(localThrowable1, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // With no data or no storage nothing is written, the cache is untouched and no token is
        // recorded.
        if ((paramSettingsData != null) && (this.mStorage != null)) {
            JSONObject localObject = paramSettingsData.getAppSettings();
            if (localObject != null) {
                // The URL has no cache entry, so it is only written. For the other keys, optString
                // stores the JSON text of nested objects and arrays, which the getters parse
                // later.
                if (localObject.has("report_gecko_url"))
                    this.mStorage.putString("report_gecko_url", localObject.optString("report_gecko_url"));
                if (localObject.has("font_setting")) {
                    this.mStorage.putString("font_setting", localObject.optString("font_setting"));
                    // Removing the entry right after the write makes the next getter re-read the
                    // new string.
                    this.mCachedSettings.remove("font_setting");
                }
                if (localObject.has("report_options")) {
                    this.mStorage.putString("report_options", localObject.optString("report_options"));
                    this.mCachedSettings.remove("report_options");
                }
                if (localObject.has("report_comment_options")) {
                    this.mStorage.putString("report_comment_options", localObject.optString("report_comment_options"));
                    this.mCachedSettings.remove("report_comment_options");
                }
                if (localObject.has("report_user_profile")) {
                    this.mStorage.putString("report_user_profile", localObject.optString("report_user_profile"));
                    this.mCachedSettings.remove("report_user_profile");
                }
                if (localObject.has("feed_actions")) {
                    this.mStorage.putString("feed_actions", localObject.optString("feed_actions"));
                    this.mCachedSettings.remove("feed_actions");
                }
                if (localObject.has("report_feed_options")) {
                    this.mStorage.putString("report_feed_options", localObject.optString("report_feed_options"));
                    this.mCachedSettings.remove("report_feed_options");
                }
            }
            // apply persists the whole batch of writes made above in one step.
            this.mStorage.apply();
            if (localObject != null) {
              // The generation is bumped and the keys are cleared again in one locked step. Any
              // getter that took its snapshot earlier is then stopped from caching, and any entry
              // cached since the first removal is dropped.
              synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                if (localObject.has("font_setting")) {
                  this.mCachedSettings.remove("font_setting");
                }
                if (localObject.has("report_options")) {
                  this.mCachedSettings.remove("report_options");
                }
                if (localObject.has("report_comment_options")) {
                  this.mCachedSettings.remove("report_comment_options");
                }
                if (localObject.has("report_user_profile")) {
                  this.mCachedSettings.remove("report_user_profile");
                }
                if (localObject.has("feed_actions")) {
                  this.mCachedSettings.remove("feed_actions");
                }
                if (localObject.has("report_feed_options")) {
                  this.mCachedSettings.remove("report_feed_options");
                }
              }
            }
            // The token is recorded even when the payload carried no app settings JSON.
            localSpHolder.setToken("useraction_app_settings_v2_com.ss.android.application.settings.IUserActionSettings", paramSettingsData.getToken());
        }
    }
}
