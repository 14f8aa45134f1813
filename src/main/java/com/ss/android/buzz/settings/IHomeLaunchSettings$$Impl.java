/*
 * Serves home-launch settings by reading each value from mStorage under a fixed string key,
 * falling back to a provider default when the key is absent or its JSON fails to parse. Getters
 * check up to two in-memory maps first: mStickySettings, which pins a value for the life of this
 * instance, and mCachedSettings, which holds parsed objects until updateSettings replaces their
 * stored JSON. updateSettings copies incoming JSON fields into mStorage, drops the affected cache
 * entries and bumps mConfigGeneration under the cache lock, so a read already in progress does not
 * cache an object parsed from the old text.
 */
package com.ss.android.buzz.settings;

import com.bytedance.i18n.business.home.api.settings.CountDownBannerConfig;
import com.bytedance.i18n.business.home.api.settings.FloatingBallConfig;
import com.bytedance.i18n.business.home.api.settings.MainTitleIconConfig;
import com.bytedance.news.common.settings.a.b;
import com.bytedance.news.common.settings.a.c;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.settings.config.DefaultLocaleListFactory;
import com.ss.android.buzz.settings.config.DefaultStringListProvider;
import com.ss.android.buzz.settings.config.HomeBannerConfigProvider;
import com.ss.android.buzz.settings.config.HomeTabConfigProvider;
import com.ss.android.buzz.settings.config.LinkModelProvider;
import com.ss.android.buzz.settings.config.StayTimeConfig;
import com.ss.android.buzz.settings.config.StayTimeConfigProvider;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IHomeLaunchSettings$$Impl
  implements IHomeLaunchSettings
{
  /**
   * One Gson instance shared by every JSON-backed getter, built once in the static block.
   */
  public static final Gson GSON;
  /**
   * Value written through spHolder under the launch_opt_settings key when updateSettings reloads;
   * the literal used in updateSettings is this same number.
   */
  public static final int VERSION = -964976601;
  /**
   * May be null; every getter then goes straight to its default, and updateSettings skips all
   * writes.
   */
  public com.bytedance.news.common.settings.api.i mStorage;
  /**
   * Each getter calls a(key) on this before any lookup, including lookups answered from a map.
   */
  public com.bytedance.news.common.settings.api.b.a_2 mExposedManager;
  /**
   * Once a getter puts a key here, later calls return it at once; updateSettings never removes
   * entries, so those getters keep their first result even after new settings are stored.
   */
  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();
  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();
  /**
   * Holds parsed objects and lists keyed by setting name; also serves as the lock that pairs
   * generation checks with updateSettings.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
  /**
   * Incremented only inside synchronized (mCachedSettings) in updateSettings; three getters read
   * it before their lookup and cache only if it is unchanged.
   */
  private volatile int mConfigGeneration;
  /**
   * Maps each of the six listed provider classes to a fresh instance and any other class to null,
   * so a new default provider needs its own branch here; passed to b.a for every default.
   */
  public final c mInstanceCreator = new c()
  {
    @Override
    public <T> T a(Class<T> clazz)
    {
      if (clazz == DefaultLocaleListFactory.class) {
        return (T) new DefaultLocaleListFactory();
      }
      if (clazz == StayTimeConfigProvider.class) {
        return (T) new StayTimeConfigProvider();
      }
      if (clazz == LinkModelProvider.class) {
        return (T) new LinkModelProvider();
      }
      if (clazz == HomeTabConfigProvider.class) {
        return (T) new HomeTabConfigProvider();
      }
      if (clazz == HomeBannerConfigProvider.class) {
        return (T) new HomeBannerConfigProvider();
      }
      if (clazz == DefaultStringListProvider.class) {
        return (T) new DefaultStringListProvider();
      }
      return null;
    }
  };
  /**
   * May be null; every report through it is guarded by a null check.
   */
  public IEnsure iEnsure;
  
  static
  {
    GSON = new Gson();
  }
  
  public IHomeLaunchSettings$$Impl(com.bytedance.news.common.settings.api.i storage)
  {
    mStorage = storage;
    mExposedManager = com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b());
    iEnsure = com.bytedance.news.common.service.manager.d.a(IEnsure.class);
  }
  
  /**
   * Pattern for the sticky flags: a pinned value wins, else mStorage.b(key) when mStorage.a(key)
   * is true, else false, and whichever result is found gets pinned, so later updateSettings writes
   * are not seen here.
   */
  @Override
  public boolean enableNewHomeSearchViewStyle()
  {
    mExposedManager.a("enable_new_home_search_view_style");
    Boolean value;
    if (mStickySettings.containsKey("enable_new_home_search_view_style"))
    {
      value = (Boolean)mStickySettings.get("enable_new_home_search_view_style");
      // ConcurrentHashMap rejects null values, so a present key maps to a non-null Boolean and
      // this unboxing cannot hit null.
      return value.booleanValue();
    }
    if ((mStorage != null) && (mStorage.a("enable_new_home_search_view_style")))
    {
      value = Boolean.valueOf(mStorage.b("enable_new_home_search_view_style"));
      mStickySettings.put("enable_new_home_search_view_style", value);
      return value.booleanValue();
    }
    value = Boolean.valueOf(false);
    mStickySettings.put("enable_new_home_search_view_style", value);
    return value.booleanValue();
  }
  
  /**
   * Same sticky pattern as enableNewHomeSearchViewStyle; updateSettings writes this key to
   * mStorage, but a pinned value still wins.
   */
  @Override
  public boolean enableShowCategoryTipsNewLogic()
  {
    mExposedManager.a("show_category_tips_new_logic");
    Boolean value;
    if (mStickySettings.containsKey("show_category_tips_new_logic"))
    {
      value = (Boolean)mStickySettings.get("show_category_tips_new_logic");
      return value.booleanValue();
    }
    if ((mStorage != null) && (mStorage.a("show_category_tips_new_logic")))
    {
      value = Boolean.valueOf(mStorage.b("show_category_tips_new_logic"));
      mStickySettings.put("show_category_tips_new_logic", value);
      return value.booleanValue();
    }
    value = Boolean.valueOf(false);
    mStickySettings.put("show_category_tips_new_logic", value);
    return value.booleanValue();
  }
  
  /**
   * Pattern shared with getFeedExitEnterConfig and getMainTitleIconConfig: cached object first,
   * else parse the stored JSON, else the HomeBannerConfigProvider default, caching the result only
   * if no update ran meanwhile.
   */
  @Override
  public CountDownBannerConfig getCountDownBannerConfig()
  {
    // Read before any lookup. Example: generation is 3 here, updateSettings runs and makes it 4
    // while this call parses the old JSON, so the put below is skipped and the next call re-reads
    // storage.
    int generation = mConfigGeneration;
    mExposedManager.a("key_seckill_banner_config");
    CountDownBannerConfig config;
    if (mCachedSettings.containsKey("key_seckill_banner_config"))
    {
      config = (CountDownBannerConfig)mCachedSettings.get("key_seckill_banner_config");
      // Since the map holds no nulls, null here means the entry was removed between containsKey
      // and get, for instance by updateSettings; the default is returned and the miss is reported.
      if (config == null)
      {
        config = b.a(HomeBannerConfigProvider.class, mInstanceCreator).createDefault();
        IEnsure ensure = iEnsure;
        if (ensure != null) {
          ensure.ensureNotReachHere("value == null key_seckill_banner_config");
        }
      }
      return config;
    }
    if ((mStorage != null) && (mStorage.a("key_seckill_banner_config")))
    {
      String json = mStorage.h("key_seckill_banner_config");
      try
      {
        // Gson returns null for null or empty text rather than throwing, and that case falls
        // through to the null branch further down.
        config = (CountDownBannerConfig)GSON.fromJson(json, new TypeToken<CountDownBannerConfig>() {}.getType());
      }
      catch (Exception e)
      {
        // On a parse failure, returns the default and reports the raw JSON text along with the
        // exception; the default is then cached like a parsed value.
        config = b.a(HomeBannerConfigProvider.class, mInstanceCreator).createDefault();
        IEnsure ensure = iEnsure;
        if (ensure != null) {
          ensure.ensureNotReachHere(e, "gson from json error" + json);
        }
        e.printStackTrace();
      }
    }
    else
    {
      config = b.a(HomeBannerConfigProvider.class, mInstanceCreator).createDefault();
    }
    if (config != null)
    {
      synchronized (mCachedSettings)
      {
        // Skipping the put when the generation moved keeps an object parsed from superseded text
        // out of the cache; the caller still gets it this once.
        if (generation == mConfigGeneration)
        {
          mCachedSettings.put("key_seckill_banner_config", config);
        }
      }
      return config;
    }
    // Reached only when parsing gave null; this default is not cached, so the next call tries
    // storage again.
    config = b.a(HomeBannerConfigProvider.class, mInstanceCreator).createDefault();
    IEnsure ensure = iEnsure;
    if (ensure != null) {
      ensure.ensureNotReachHere("value == null key = key_seckill_banner_config");
    }
    return config;
  }
  
  /**
   * Uses neither map, so it consults mStorage on every call and is never pinned; false when
   * mStorage is null or a(key) is false.
   */
  @Override
  public boolean getEnableFeedExitEnterLogic()
  {
    mExposedManager.a("enable_feed_exit_enter_logic");
    boolean bool;
    if ((mStorage != null) && (mStorage.a("enable_feed_exit_enter_logic"))) {
      bool = mStorage.b("enable_feed_exit_enter_logic");
    } else {
      bool = false;
    }
    return bool;
  }
  
  /**
   * Same flow as getCountDownBannerConfig, with defaults from StayTimeConfigProvider.
   */
  @Override
  public StayTimeConfig getFeedExitEnterConfig()
  {
    int generation = mConfigGeneration;
    mExposedManager.a("feed_exit_enter_logic_config");
    StayTimeConfig config;
    if (mCachedSettings.containsKey("feed_exit_enter_logic_config"))
    {
      config = (StayTimeConfig)mCachedSettings.get("feed_exit_enter_logic_config");
      if (config == null)
      {
        config = b.a(StayTimeConfigProvider.class, mInstanceCreator).createDefault();
        IEnsure ensure = iEnsure;
        if (ensure != null) {
          ensure.ensureNotReachHere("value == null feed_exit_enter_logic_config");
        }
      }
      return config;
    }
    if ((mStorage != null) && (mStorage.a("feed_exit_enter_logic_config")))
    {
      String json = mStorage.h("feed_exit_enter_logic_config");
      try
      {
        config = (StayTimeConfig)GSON.fromJson(json, new TypeToken<StayTimeConfig>() {}.getType());
      }
      catch (Exception e)
      {
        config = b.a(StayTimeConfigProvider.class, mInstanceCreator).createDefault();
        IEnsure ensure = iEnsure;
        if (ensure != null) {
          ensure.ensureNotReachHere(e, "gson from json error" + json);
        }
        e.printStackTrace();
      }
    }
    else
    {
      config = b.a(StayTimeConfigProvider.class, mInstanceCreator).createDefault();
    }
    if (config != null)
    {
      synchronized (mCachedSettings)
      {
        if (generation == mConfigGeneration)
        {
          mCachedSettings.put("feed_exit_enter_logic_config", config);
        }
      }
      return config;
    }
    config = b.a(StayTimeConfigProvider.class, mInstanceCreator).createDefault();
    IEnsure ensure = iEnsure;
    if (ensure != null) {
      ensure.ensureNotReachHere("value == null key = feed_exit_enter_logic_config");
    }
    return config;
  }
  
  /**
   * Pattern shared with the two list getters: sticky value first, then cache, then storage, and
   * the result, defaults included, is both cached without a generation check and pinned in
   * mStickySettings, so new stored values never reach this instance.
   */
  @Override
  public FloatingBallConfig getFloatingBallConfig()
  {
    mExposedManager.a("key_diwali_feed_entrance_config");
    FloatingBallConfig config;
    if (mStickySettings.containsKey("key_diwali_feed_entrance_config"))
    {
      config = (FloatingBallConfig)mStickySettings.get("key_diwali_feed_entrance_config");
      return config;
    }
    if (mCachedSettings.containsKey("key_diwali_feed_entrance_config"))
    {
      config = (FloatingBallConfig)mCachedSettings.get("key_diwali_feed_entrance_config");
      if (config == null)
      {
        config = b.a(LinkModelProvider.class, mInstanceCreator).createDefault();
        IEnsure ensure = iEnsure;
        if (ensure != null) {
          ensure.ensureNotReachHere("value == null key_diwali_feed_entrance_config");
        }
      }
    }
    else
    {
      if ((mStorage != null) && (mStorage.a("key_diwali_feed_entrance_config")))
      {
        String json = mStorage.h("key_diwali_feed_entrance_config");
        try
        {
          config = (FloatingBallConfig)GSON.fromJson(json, new TypeToken<FloatingBallConfig>() {}.getType());
        }
        catch (Exception e)
        {
          config = b.a(LinkModelProvider.class, mInstanceCreator).createDefault();
          IEnsure ensure = iEnsure;
          if (ensure != null) {
            ensure.ensureNotReachHere(e, "gson from json error" + json);
          }
          e.printStackTrace();
        }
      }
      else
      {
        config = b.a(LinkModelProvider.class, mInstanceCreator).createDefault();
      }
      if (config != null)
      {
        // No generation guard here, unlike the three generation-checked getters.
        mCachedSettings.put("key_diwali_feed_entrance_config", config);
      }
      else
      {
        config = b.a(LinkModelProvider.class, mInstanceCreator).createDefault();
        IEnsure ensure = iEnsure;
        if (ensure != null) {
          ensure.ensureNotReachHere("value == null key = key_diwali_feed_entrance_config");
        }
      }
    }
    // config can be null only if createDefault returned null; the check is needed because
    // ConcurrentHashMap.put throws on a null value.
    if (config != null)
    {
      mStickySettings.put("key_diwali_feed_entrance_config", config);
    }
    return config;
  }
  
  /**
   * Same flow as getCountDownBannerConfig, with defaults from HomeTabConfigProvider.
   */
  @Override
  public MainTitleIconConfig getMainTitleIconConfig()
  {
    int generation = mConfigGeneration;
    mExposedManager.a("buzz_main_title_icon_config");
    MainTitleIconConfig config;
    if (mCachedSettings.containsKey("buzz_main_title_icon_config"))
    {
      config = (MainTitleIconConfig)mCachedSettings.get("buzz_main_title_icon_config");
      if (config == null)
      {
        config = b.a(HomeTabConfigProvider.class, mInstanceCreator).createDefault();
        IEnsure ensure = iEnsure;
        if (ensure != null) {
          ensure.ensureNotReachHere("value == null buzz_main_title_icon_config");
        }
      }
      return config;
    }
    if ((mStorage != null) && (mStorage.a("buzz_main_title_icon_config")))
    {
      String json = mStorage.h("buzz_main_title_icon_config");
      try
      {
        config = (MainTitleIconConfig)GSON.fromJson(json, new TypeToken<MainTitleIconConfig>() {}.getType());
      }
      catch (Exception e)
      {
        config = b.a(HomeTabConfigProvider.class, mInstanceCreator).createDefault();
        IEnsure ensure = iEnsure;
        if (ensure != null) {
          ensure.ensureNotReachHere(e, "gson from json error" + json);
        }
        e.printStackTrace();
      }
    }
    else
    {
      config = b.a(HomeTabConfigProvider.class, mInstanceCreator).createDefault();
    }
    if (config != null)
    {
      synchronized (mCachedSettings)
      {
        if (generation == mConfigGeneration)
        {
          mCachedSettings.put("buzz_main_title_icon_config", config);
        }
      }
      return config;
    }
    config = b.a(HomeTabConfigProvider.class, mInstanceCreator).createDefault();
    IEnsure ensure = iEnsure;
    if (ensure != null) {
      ensure.ensureNotReachHere("value == null key = buzz_main_title_icon_config");
    }
    return config;
  }
  
  /**
   * Same sticky-then-cache flow as getFloatingBallConfig; every default comes from
   * DefaultLocaleListFactory.getDefaultLocales.
   */
  @Override
  public List<String> getPrivacyNoteRegionList()
  {
    mExposedManager.a("privacy_note_region_list");
    List list;
    if (mStickySettings.containsKey("privacy_note_region_list"))
    {
      list = (List)mStickySettings.get("privacy_note_region_list");
      return list;
    }
    if (mCachedSettings.containsKey("privacy_note_region_list"))
    {
      list = (List)mCachedSettings.get("privacy_note_region_list");
      if (list == null)
      {
        list = b.a(DefaultLocaleListFactory.class, mInstanceCreator).getDefaultLocales();
        IEnsure ensure = iEnsure;
        if (ensure != null) {
          ensure.ensureNotReachHere("value == null privacy_note_region_list");
        }
      }
    }
    else
    {
      if ((mStorage != null) && (mStorage.a("privacy_note_region_list")))
      {
        String json = mStorage.h("privacy_note_region_list");
        try
        {
          // The TypeToken makes Gson build a List<String>; the raw List cast only matches the
          // declared return type.
          list = (List)GSON.fromJson(json, new TypeToken<List<String>>() {}.getType());
        }
        catch (Exception e)
        {
          list = b.a(DefaultLocaleListFactory.class, mInstanceCreator).getDefaultLocales();
          IEnsure ensure = iEnsure;
          if (ensure != null) {
            ensure.ensureNotReachHere(e, "gson from json error" + json);
          }
          e.printStackTrace();
        }
      }
      else
      {
        list = b.a(DefaultLocaleListFactory.class, mInstanceCreator).getDefaultLocales();
      }
      if (list != null)
      {
        mCachedSettings.put("privacy_note_region_list", list);
      }
      else
      {
        list = b.a(DefaultLocaleListFactory.class, mInstanceCreator).getDefaultLocales();
        IEnsure ensure = iEnsure;
        if (ensure != null) {
          ensure.ensureNotReachHere("value == null key = privacy_note_region_list");
        }
      }
    }
    if (list != null)
    {
      mStickySettings.put("privacy_note_region_list", list);
    }
    return list;
  }
  
  /**
   * Same sticky-then-cache flow as getPrivacyNoteRegionList, with defaults from
   * DefaultStringListProvider.createDefault.
   */
  @Override
  public List<String> getScrollRefreshSupportCategoryList()
  {
    mExposedManager.a("home_page_support_scroll_refresh_category_list");
    List list;
    if (mStickySettings.containsKey("home_page_support_scroll_refresh_category_list"))
    {
      list = (List)mStickySettings.get("home_page_support_scroll_refresh_category_list");
      return list;
    }
    if (mCachedSettings.containsKey("home_page_support_scroll_refresh_category_list"))
    {
      list = (List)mCachedSettings.get("home_page_support_scroll_refresh_category_list");
      if (list == null)
      {
        list = b.a(DefaultStringListProvider.class, mInstanceCreator).createDefault();
        IEnsure ensure = iEnsure;
        if (ensure != null) {
          ensure.ensureNotReachHere("value == null home_page_support_scroll_refresh_category_list");
        }
      }
    }
    else
    {
      if ((mStorage != null) && (mStorage.a("home_page_support_scroll_refresh_category_list")))
      {
        String json = mStorage.h("home_page_support_scroll_refresh_category_list");
        try
        {
          list = (List)GSON.fromJson(json, new TypeToken<List<String>>() {}.getType());
        }
        catch (Exception e)
        {
          list = b.a(DefaultStringListProvider.class, mInstanceCreator).createDefault();
          IEnsure ensure = iEnsure;
          if (ensure != null) {
            ensure.ensureNotReachHere(e, "gson from json error" + json);
          }
          e.printStackTrace();
        }
      }
      else
      {
        list = b.a(DefaultStringListProvider.class, mInstanceCreator).createDefault();
      }
      if (list != null)
      {
        mCachedSettings.put("home_page_support_scroll_refresh_category_list", list);
      }
      else
      {
        list = b.a(DefaultStringListProvider.class, mInstanceCreator).createDefault();
        IEnsure ensure = iEnsure;
        if (ensure != null) {
          ensure.ensureNotReachHere("value == null key = home_page_support_scroll_refresh_category_list");
        }
      }
    }
    if (list != null)
    {
      mStickySettings.put("home_page_support_scroll_refresh_category_list", list);
    }
    return list;
  }
  
  /**
   * Returns the stored text as is on every call, with no parsing or caching; an empty string, not
   * null, when mStorage is null or a(key) is false.
   */
  @Override
  public String getSecondTabConfig()
  {
    mExposedManager.a("second_tab_config");
    if ((mStorage != null) && (mStorage.a("second_tab_config"))) {
      return mStorage.h("second_tab_config");
    }
    return "";
  }
  
  /**
   * With non-null data, applies it straight away; with null data, first decides from spHolder
   * state whether to load data via e.a(...).a("") before applying.
   */
  @Override
  public void updateSettings(com.bytedance.news.common.settings.api.f data)
  {
    com.bytedance.news.common.settings.a.g spHolder = com.bytedance.news.common.settings.a.g.a(com.bytedance.news.common.settings.a.a_2.b());
    if (data == null)
    {
      // Reload the cached settings when the stored version differs from this one
      if (-964976601 != spHolder.c("launch_opt_settings_com.ss.android.buzz.settings.IHomeLaunchSettings"))
      {
        // Loaded when the number stored under the settings key differs from VERSION.
        data = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
        try
        {
          // When mExposedManager.b() is true, VERSION is recorded only if the load produced data,
          // so a failed load is retried on a later call; otherwise it is recorded regardless.
          if (mExposedManager.b())
          {
            if (data != null) {
              spHolder.a("launch_opt_settings_com.ss.android.buzz.settings.IHomeLaunchSettings", -964976601);
            }
          }
          else
          {
            spHolder.a("launch_opt_settings_com.ss.android.buzz.settings.IHomeLaunchSettings", -964976601);
          }
        }
        catch (Throwable t)
        {
          // If b() throws, VERSION is still recorded when data was loaded, and the error is
          // reported.
          if (data != null) {
            spHolder.a("launch_opt_settings_com.ss.android.buzz.settings.IHomeLaunchSettings", -964976601);
          }
          IEnsure ensure = iEnsure;
          if (ensure != null) {
            ensure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
          }
        }
      }
      else if (spHolder.c("launch_opt_settings_com.ss.android.buzz.settings.IHomeLaunchSettings", ""))
      {
        // Reached when the version matches and spHolder.c(key, "") returns true.
        data = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
      }
      else
      {
        try
        {
          // Otherwise data is loaded only when mExposedManager.b() is true and spHolder.e(key) is
          // false, followed by spHolder.d(key).
          if ((data == null) && (mExposedManager.b()) && (!spHolder.e("launch_opt_settings_com.ss.android.buzz.settings.IHomeLaunchSettings")))
          {
            data = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
            spHolder.d("launch_opt_settings_com.ss.android.buzz.settings.IHomeLaunchSettings");
          }
        }
        catch (Throwable t)
        {
          IEnsure ensure = iEnsure;
          if (ensure != null) {
            ensure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
          }
        }
      }
    }
    // When data or mStorage is null nothing is written, and spHolder.b at the end is skipped too.
    if ((data != null) && (mStorage != null))
    {
      JSONObject object = data.b();
      if (object != null)
      {
        // Each key present is written to mStorage as text; optString turns a nested array or
        // object into its JSON text, e.g. ["IN","ID"], which the getter later parses with Gson.
        // JSON-backed keys also lose their cache entry, while boolean keys, converted by d.a, have
        // none.
        if (object.has("privacy_note_region_list"))
        {
          mStorage.a("privacy_note_region_list", object.optString("privacy_note_region_list"));
          mCachedSettings.remove("privacy_note_region_list");
        }
        if (object.has("feed_exit_enter_logic_config"))
        {
          mStorage.a("feed_exit_enter_logic_config", object.optString("feed_exit_enter_logic_config"));
          mCachedSettings.remove("feed_exit_enter_logic_config");
        }
        if (object.has("enable_feed_exit_enter_logic")) {
          mStorage.a("enable_feed_exit_enter_logic", com.bytedance.news.common.settings.a.d.a(object, "enable_feed_exit_enter_logic"));
        }
        if (object.has("show_category_tips_new_logic")) {
          mStorage.a("show_category_tips_new_logic", com.bytedance.news.common.settings.a.d.a(object, "show_category_tips_new_logic"));
        }
        if (object.has("key_diwali_feed_entrance_config"))
        {
          mStorage.a("key_diwali_feed_entrance_config", object.optString("key_diwali_feed_entrance_config"));
          mCachedSettings.remove("key_diwali_feed_entrance_config");
        }
        if (object.has("buzz_main_title_icon_config"))
        {
          mStorage.a("buzz_main_title_icon_config", object.optString("buzz_main_title_icon_config"));
          mCachedSettings.remove("buzz_main_title_icon_config");
        }
        if (object.has("key_seckill_banner_config"))
        {
          mStorage.a("key_seckill_banner_config", object.optString("key_seckill_banner_config"));
          mCachedSettings.remove("key_seckill_banner_config");
        }
        if (object.has("home_page_support_scroll_refresh_category_list"))
        {
          mStorage.a("home_page_support_scroll_refresh_category_list", object.optString("home_page_support_scroll_refresh_category_list"));
          mCachedSettings.remove("home_page_support_scroll_refresh_category_list");
        }
        if (object.has("enable_new_home_search_view_style")) {
          mStorage.a("enable_new_home_search_view_style", com.bytedance.news.common.settings.a.d.a(object, "enable_new_home_search_view_style"));
        }
        if (object.has("second_tab_config")) {
          mStorage.a("second_tab_config", object.optString("second_tab_config"));
        }
      }
      // Runs once, after every write for this update and before the generation bump.
      mStorage.a();
      if (object != null)
      {
        // The first removals happen without the lock, so a getter could re-cache old data before
        // them; bumping the generation and removing again under the lock ensures a read that
        // started earlier cannot put an old object back afterward.
        synchronized (mCachedSettings)
        {
          mConfigGeneration++;
          if (object.has("feed_exit_enter_logic_config"))
          {
            mCachedSettings.remove("feed_exit_enter_logic_config");
          }
          if (object.has("buzz_main_title_icon_config"))
          {
            mCachedSettings.remove("buzz_main_title_icon_config");
          }
          if (object.has("key_seckill_banner_config"))
          {
            mCachedSettings.remove("key_seckill_banner_config");
          }
        }
      }
      // Last step, run only after mStorage has taken all the writes from this update.
      spHolder.b("launch_opt_settings_com.ss.android.buzz.settings.IHomeLaunchSettings", data.d());
    }
  }
}
