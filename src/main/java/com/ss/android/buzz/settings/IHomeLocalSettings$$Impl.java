/*
 * Implements IHomeLocalSettings by keeping each setting under a fixed string key in a
 * SettingsStorage. Booleans, numbers and the plain last-category string are read and written
 * straight through to storage. Lists, maps and objects are stored as Gson JSON strings, parsed on
 * read and kept parsed in mCachedSettings. When a key is missing from storage, a getter asks the
 * six legacy migrations in order, copies the first value found into storage and returns it;
 * otherwise it returns a default or null. JSON setters clear the cache and bump mConfigGeneration
 * under the cache's lock, so a read that races a write cannot cache a stale object.
 */
package com.ss.android.buzz.settings;

import com.bytedance.i18n.common.settings.legacy.migrations.FifthLegacyMigration;
import com.bytedance.i18n.common.settings.legacy.migrations.FirstLegacyMigration;
import com.bytedance.i18n.common.settings.legacy.migrations.FourthLegacyMigration;
import com.bytedance.i18n.common.settings.legacy.migrations.SecondLegacyMigration;
import com.bytedance.i18n.common.settings.legacy.migrations.SixthLegacyMigration;
import com.bytedance.i18n.common.settings.legacy.migrations.ThirdLegacyMigration;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.category.model.BuzzCategory;
import com.ss.android.buzz.growth.feedentrance.FeedEntranceState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class IHomeLocalSettings$$Impl
  implements IHomeLocalSettings
{
  /**
   * One shared Gson instance does both jobs: setters turn values into JSON strings with toJson,
   * and getters parse those strings back with fromJson.
   */
  public static final Gson GSON = new Gson();
  /**
   * Holds parsed objects only for the JSON-backed keys; primitive and plain-string settings never
   * pass through it. It is also the lock object that guards every cache write and every bump of
   * mConfigGeneration.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
  /**
   * Bumped by every JSON setter. A getter reads it before loading and caches its result only if it
   * is unchanged afterwards. It is volatile, so that first unlocked read sees the latest bump.
   */
  private volatile int mConfigGeneration;
  /**
   * Builds each legacy migration class with its no-argument constructor. This creator is passed to
   * SettingsMigrationFactory.create together with each class.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator()
  {
    // Matches by class identity, so a subclass or any class other than the six listed falls
    // through to null.
    public <T> T create(Class<T> paramAnonymousClass)
    {
      if (paramAnonymousClass == FirstLegacyMigration.class) {
        return (T) new FirstLegacyMigration();
      }
      if (paramAnonymousClass == SecondLegacyMigration.class) {
        return (T) new SecondLegacyMigration();
      }
      if (paramAnonymousClass == ThirdLegacyMigration.class) {
        return (T) new ThirdLegacyMigration();
      }
      if (paramAnonymousClass == FourthLegacyMigration.class) {
        return (T) new FourthLegacyMigration();
      }
      if (paramAnonymousClass == FifthLegacyMigration.class) {
        return (T) new FifthLegacyMigration();
      }
      if (paramAnonymousClass == SixthLegacyMigration.class) {
        return (T) new SixthLegacyMigration();
      }
      return null;
    }
  };
  /**
   * Order matters: getters scan this list from the start and the first migration holding a key
   * wins, so FirstLegacyMigration takes precedence over SecondLegacyMigration, and so on.
   */
  public final ArrayList<SettingsMigration> mMigrations = new ArrayList();
  /**
   * May be null. Every getter and setter checks it. With null storage, setters do nothing beyond
   * clearing the cache, and getters return their defaults without asking any migration.
   */
  public SettingsStorage mStorage;
  
  /**
   * Fills mMigrations in the fixed First-to-Sixth order that the getters rely on for precedence.
   */
  public IHomeLocalSettings$$Impl(SettingsStorage paramSettingsStorage)
  {
    this.mStorage = paramSettingsStorage;
    // Legacy sources consulted when a key is not yet in storage
    this.mMigrations.add(SettingsMigrationFactory.create(FirstLegacyMigration.class, this.mInstanceCreator));
    this.mMigrations.add(SettingsMigrationFactory.create(SecondLegacyMigration.class, this.mInstanceCreator));
    this.mMigrations.add(SettingsMigrationFactory.create(ThirdLegacyMigration.class, this.mInstanceCreator));
    this.mMigrations.add(SettingsMigrationFactory.create(FourthLegacyMigration.class, this.mInstanceCreator));
    this.mMigrations.add(SettingsMigrationFactory.create(FifthLegacyMigration.class, this.mInstanceCreator));
    this.mMigrations.add(SettingsMigrationFactory.create(SixthLegacyMigration.class, this.mInstanceCreator));
  }
  
  /**
   * Three-tier lookup shared by every JSON getter: the cached object, then the JSON in storage,
   * then the legacy migrations. The cache is filled only with non-null results. For the same key,
   * repeated calls return the same List instance until a setter clears it.
   */
  public List<String> getAlreadyVisitedCategoryList()
  {
    // Snapshot taken before any read, so a setter running at any point after this line makes the
    // generation check below fail.
    int generation = this.mConfigGeneration;
    // A cache entry is always non-null, because null is never put, so containsKey followed by get
    // is enough here.
    if (this.mCachedSettings.containsKey("buzz_already_visited_category_list")) {
      return (List<String>)this.mCachedSettings.get("buzz_already_visited_category_list");
    }
    List<String> localList = null;
    // Storage wins over the migrations, so once a key has been written or migrated, the migrations
    // are never asked for it again.
    if ((this.mStorage != null) && (this.mStorage.contains("buzz_already_visited_category_list")))
    {
      String str = this.mStorage.getString("buzz_already_visited_category_list");
      try
      {
        // The anonymous TypeToken subclass keeps the generic type List<String> at runtime, so Gson
        // builds a list of strings rather than an untyped list.
        localList = (List<String>)GSON.fromJson(str, new TypeToken<List<String>>() {}.getType());
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    else
    {
      // Runs only when storage lacks the key, and scans in list order.
      for (SettingsMigration localSettingsMigration : this.mMigrations)
      {
        // Because mStorage is checked inside the condition, null storage means no migration is
        // asked and the loop falls through to the null return.
        if ((localSettingsMigration.contains("buzz_already_visited_category_list")) && (this.mStorage != null))
        {
          String str = localSettingsMigration.getString("buzz_already_visited_category_list");
          // The raw migrated string is written before it is parsed, so even a string that fails to
          // parse is persisted, and later calls take the storage branch and fail the same way.
          this.mStorage.putString("buzz_already_visited_category_list", str);
          this.mStorage.apply();
          try
          {
            localList = (List<String>)GSON.fromJson(str, new TypeToken<List<String>>() {}.getType());
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
          if (localList != null) {
            synchronized (this.mCachedSettings)
            {
              // Example: a getter snapshots generation 4 and reads the old value, then a setter
              // bumps it to 5. The check sees 4 != 5 and skips caching, so the stale list is
              // returned once but not kept.
              if (generation == this.mConfigGeneration)
              {
                this.mCachedSettings.put("buzz_already_visited_category_list", localList);
              }
            }
          }
          // Returns on the first matching migration, so later migrations holding the same key are
          // ignored.
          return localList;
        }
      }
    }
    // Only the storage branch reaches here with a value; a migration hit has already returned
    // above.
    if (localList != null) {
      synchronized (this.mCachedSettings)
      {
        if (generation == this.mConfigGeneration)
        {
          this.mCachedSettings.put("buzz_already_visited_category_list", localList);
        }
      }
    }
    // Null when the key is in neither storage nor any migration, or when its JSON failed to parse.
    return localList;
  }
  
  /**
   * Same cache, storage, migration lookup as getAlreadyVisitedCategoryList, with the JSON parsed
   * as a string-to-Long map.
   */
  public HashMap<String, Long> getAlreadyVisitedCategoryTimeMap()
  {
    int generation = this.mConfigGeneration;
    if (this.mCachedSettings.containsKey("buzz_already_visited_category_time")) {
      return (HashMap<String, Long>)this.mCachedSettings.get("buzz_already_visited_category_time");
    }
    HashMap<String, Long> localHashMap = null;
    if ((this.mStorage != null) && (this.mStorage.contains("buzz_already_visited_category_time")))
    {
      String str = this.mStorage.getString("buzz_already_visited_category_time");
      try
      {
        // The TypeToken makes Gson produce a HashMap with Long values instead of its default
        // Double for JSON numbers.
        localHashMap = (HashMap<String, Long>)GSON.fromJson(str, new TypeToken<HashMap<String, Long>>() {}.getType());
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    else
    {
      for (SettingsMigration localSettingsMigration : this.mMigrations)
      {
        if ((localSettingsMigration.contains("buzz_already_visited_category_time")) && (this.mStorage != null))
        {
          String str = localSettingsMigration.getString("buzz_already_visited_category_time");
          this.mStorage.putString("buzz_already_visited_category_time", str);
          this.mStorage.apply();
          try
          {
            localHashMap = (HashMap<String, Long>)GSON.fromJson(str, new TypeToken<HashMap<String, Long>>() {}.getType());
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
          if (localHashMap != null) {
            synchronized (this.mCachedSettings)
            {
              if (generation == this.mConfigGeneration)
              {
                this.mCachedSettings.put("buzz_already_visited_category_time", localHashMap);
              }
            }
          }
          // A migrated map is cached under the same generation check as a stored one before it is
          // returned.
          return localHashMap;
        }
      }
    }
    if (localHashMap != null) {
      synchronized (this.mCachedSettings)
      {
        if (generation == this.mConfigGeneration)
        {
          this.mCachedSettings.put("buzz_already_visited_category_time", localHashMap);
        }
      }
    }
    return localHashMap;
  }
  
  /**
   * Same lookup, with each JSON element mapped onto a BuzzCategory by Gson's field reflection.
   */
  public List<BuzzCategory> getCategoryList()
  {
    int generation = this.mConfigGeneration;
    if (this.mCachedSettings.containsKey("buzz_category_list")) {
      return (List<BuzzCategory>)this.mCachedSettings.get("buzz_category_list");
    }
    List<BuzzCategory> localList = null;
    if ((this.mStorage != null) && (this.mStorage.contains("buzz_category_list")))
    {
      String str = this.mStorage.getString("buzz_category_list");
      try
      {
        // A stored string that is JSON null parses to null here and is therefore not cached.
        localList = (List<BuzzCategory>)GSON.fromJson(str, new TypeToken<List<BuzzCategory>>() {}.getType());
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    else
    {
      for (SettingsMigration localSettingsMigration : this.mMigrations)
      {
        if ((localSettingsMigration.contains("buzz_category_list")) && (this.mStorage != null))
        {
          String str = localSettingsMigration.getString("buzz_category_list");
          this.mStorage.putString("buzz_category_list", str);
          this.mStorage.apply();
          try
          {
            localList = (List<BuzzCategory>)GSON.fromJson(str, new TypeToken<List<BuzzCategory>>() {}.getType());
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
          if (localList != null) {
            synchronized (this.mCachedSettings)
            {
              if (generation == this.mConfigGeneration)
              {
                this.mCachedSettings.put("buzz_category_list", localList);
              }
            }
          }
          // The migrated list is returned even when the generation check prevented caching it.
          return localList;
        }
      }
    }
    if (localList != null) {
      synchronized (this.mCachedSettings)
      {
        if (generation == this.mConfigGeneration)
        {
          this.mCachedSettings.put("buzz_category_list", localList);
        }
      }
    }
    return localList;
  }
  
  /**
   * Same lookup pattern for a string-to-Long map under its own key; the cache entry is independent
   * of the other map settings.
   */
  public HashMap<String, Long> getCategoryTipFirstShowTime()
  {
    int generation = this.mConfigGeneration;
    if (this.mCachedSettings.containsKey("buzz_category_first_show_time")) {
      return (HashMap<String, Long>)this.mCachedSettings.get("buzz_category_first_show_time");
    }
    HashMap<String, Long> localHashMap = null;
    if ((this.mStorage != null) && (this.mStorage.contains("buzz_category_first_show_time")))
    {
      String str = this.mStorage.getString("buzz_category_first_show_time");
      try
      {
        // Parsed into a HashMap<String, Long>; a parse failure leaves the result null.
        localHashMap = (HashMap<String, Long>)GSON.fromJson(str, new TypeToken<HashMap<String, Long>>() {}.getType());
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    else
    {
      for (SettingsMigration localSettingsMigration : this.mMigrations)
      {
        if ((localSettingsMigration.contains("buzz_category_first_show_time")) && (this.mStorage != null))
        {
          String str = localSettingsMigration.getString("buzz_category_first_show_time");
          this.mStorage.putString("buzz_category_first_show_time", str);
          this.mStorage.apply();
          try
          {
            localHashMap = (HashMap<String, Long>)GSON.fromJson(str, new TypeToken<HashMap<String, Long>>() {}.getType());
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
          if (localHashMap != null) {
            synchronized (this.mCachedSettings)
            {
              if (generation == this.mConfigGeneration)
              {
                this.mCachedSettings.put("buzz_category_first_show_time", localHashMap);
              }
            }
          }
          return localHashMap;
        }
      }
    }
    if (localHashMap != null) {
      synchronized (this.mCachedSettings)
      {
        if (generation == this.mConfigGeneration)
        {
          this.mCachedSettings.put("buzz_category_first_show_time", localHashMap);
        }
      }
    }
    return localHashMap;
  }
  
  /**
   * Same lookup pattern for the tips map; the key is shared only with setCategoryTipsMap.
   */
  public HashMap<String, Long> getCategoryTipsMap()
  {
    int generation = this.mConfigGeneration;
    if (this.mCachedSettings.containsKey("buzz_category_tips_map")) {
      return (HashMap<String, Long>)this.mCachedSettings.get("buzz_category_tips_map");
    }
    HashMap<String, Long> localHashMap = null;
    if ((this.mStorage != null) && (this.mStorage.contains("buzz_category_tips_map")))
    {
      String str = this.mStorage.getString("buzz_category_tips_map");
      try
      {
        localHashMap = (HashMap<String, Long>)GSON.fromJson(str, new TypeToken<HashMap<String, Long>>() {}.getType());
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    else
    {
      for (SettingsMigration localSettingsMigration : this.mMigrations)
      {
        // The first migration in list order holding the key supplies the value that is then
        // written to storage.
        if ((localSettingsMigration.contains("buzz_category_tips_map")) && (this.mStorage != null))
        {
          String str = localSettingsMigration.getString("buzz_category_tips_map");
          this.mStorage.putString("buzz_category_tips_map", str);
          this.mStorage.apply();
          try
          {
            localHashMap = (HashMap<String, Long>)GSON.fromJson(str, new TypeToken<HashMap<String, Long>>() {}.getType());
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
          if (localHashMap != null) {
            synchronized (this.mCachedSettings)
            {
              if (generation == this.mConfigGeneration)
              {
                this.mCachedSettings.put("buzz_category_tips_map", localHashMap);
              }
            }
          }
          return localHashMap;
        }
      }
    }
    if (localHashMap != null) {
      synchronized (this.mCachedSettings)
      {
        if (generation == this.mConfigGeneration)
        {
          this.mCachedSettings.put("buzz_category_tips_map", localHashMap);
        }
      }
    }
    return localHashMap;
  }
  
  /**
   * Same lookup pattern for the daily visited-time map.
   */
  public HashMap<String, Long> getDailyVisitedCategoryTimeMap()
  {
    int generation = this.mConfigGeneration;
    if (this.mCachedSettings.containsKey("buzz_daily_visited_category_time")) {
      return (HashMap<String, Long>)this.mCachedSettings.get("buzz_daily_visited_category_time");
    }
    HashMap<String, Long> localHashMap = null;
    if ((this.mStorage != null) && (this.mStorage.contains("buzz_daily_visited_category_time")))
    {
      String str = this.mStorage.getString("buzz_daily_visited_category_time");
      try
      {
        localHashMap = (HashMap<String, Long>)GSON.fromJson(str, new TypeToken<HashMap<String, Long>>() {}.getType());
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    else
    {
      for (SettingsMigration localSettingsMigration : this.mMigrations)
      {
        if ((localSettingsMigration.contains("buzz_daily_visited_category_time")) && (this.mStorage != null))
        {
          String str = localSettingsMigration.getString("buzz_daily_visited_category_time");
          this.mStorage.putString("buzz_daily_visited_category_time", str);
          this.mStorage.apply();
          try
          {
            localHashMap = (HashMap<String, Long>)GSON.fromJson(str, new TypeToken<HashMap<String, Long>>() {}.getType());
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
          // Null after a failed parse means nothing is cached, though the raw string was already
          // stored above.
          if (localHashMap != null) {
            synchronized (this.mCachedSettings)
            {
              if (generation == this.mConfigGeneration)
              {
                this.mCachedSettings.put("buzz_daily_visited_category_time", localHashMap);
              }
            }
          }
          return localHashMap;
        }
      }
    }
    if (localHashMap != null) {
      synchronized (this.mCachedSettings)
      {
        if (generation == this.mConfigGeneration)
        {
          this.mCachedSettings.put("buzz_daily_visited_category_time", localHashMap);
        }
      }
    }
    return localHashMap;
  }
  
  /**
   * Primitive path: no cache and no generation check, just storage, then the migrations, then
   * false.
   */
  public boolean getDoNotShowVideoDiversionJoinLayout()
  {
    if ((this.mStorage != null) && (this.mStorage.contains("do_not_show_diversion_layout"))) {
      return this.mStorage.getBoolean("do_not_show_diversion_layout");
    }
    for (SettingsMigration localSettingsMigration : this.mMigrations)
    {
      if ((localSettingsMigration.contains("do_not_show_diversion_layout")) && (this.mStorage != null))
      {
        // The migration's boolean is read through SettingsJsonReader.getBoolean rather than a
        // direct getter on the migration.
        boolean bool = SettingsJsonReader.getBoolean(localSettingsMigration, "do_not_show_diversion_layout");
        // Copying the value into storage means later calls return from the storage branch above.
        this.mStorage.putBoolean("do_not_show_diversion_layout", bool);
        this.mStorage.apply();
        return bool;
      }
    }
    // Default when the key is in neither storage nor any migration, or when storage is null.
    return false;
  }
  
  /**
   * Reads and caches the FeedEntranceState stored under key_floating_ball_state, the same key that
   * setDiwaliState writes.
   */
  public FeedEntranceState getDiwaliState()
  {
    int generation = this.mConfigGeneration;
    if (this.mCachedSettings.containsKey("key_floating_ball_state")) {
      return (FeedEntranceState)this.mCachedSettings.get("key_floating_ball_state");
    }
    FeedEntranceState localFeedEntranceState = null;
    if ((this.mStorage != null) && (this.mStorage.contains("key_floating_ball_state")))
    {
      String str = this.mStorage.getString("key_floating_ball_state");
      try
      {
        // Gson builds the FeedEntranceState from the stored JSON object; a non-object string fails
        // here and yields null.
        localFeedEntranceState = (FeedEntranceState)GSON.fromJson(str, new TypeToken<FeedEntranceState>() {}.getType());
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    else
    {
      for (SettingsMigration localSettingsMigration : this.mMigrations)
      {
        if ((localSettingsMigration.contains("key_floating_ball_state")) && (this.mStorage != null))
        {
          String str = localSettingsMigration.getString("key_floating_ball_state");
          this.mStorage.putString("key_floating_ball_state", str);
          this.mStorage.apply();
          try
          {
            localFeedEntranceState = (FeedEntranceState)GSON.fromJson(str, new TypeToken<FeedEntranceState>() {}.getType());
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
          if (localFeedEntranceState != null) {
            synchronized (this.mCachedSettings)
            {
              if (generation == this.mConfigGeneration)
              {
                this.mCachedSettings.put("key_floating_ball_state", localFeedEntranceState);
              }
            }
          }
          return localFeedEntranceState;
        }
      }
    }
    if (localFeedEntranceState != null) {
      synchronized (this.mCachedSettings)
      {
        if (generation == this.mConfigGeneration)
        {
          this.mCachedSettings.put("key_floating_ball_state", localFeedEntranceState);
        }
      }
    }
    return localFeedEntranceState;
  }
  
  /**
   * Uncached long lookup. Unlike the other long settings here, which default to 0, it falls back
   * to -1.
   */
  public long getFirstShowHotVideoListCardTime()
  {
    if ((this.mStorage != null) && (this.mStorage.contains("buzz_first_show_hot_video_list_card_time"))) {
      return this.mStorage.getLong("buzz_first_show_hot_video_list_card_time");
    }
    for (SettingsMigration localSettingsMigration : this.mMigrations)
    {
      if ((localSettingsMigration.contains("buzz_first_show_hot_video_list_card_time")) && (this.mStorage != null))
      {
        // The migrated long is written to storage before it is returned, just as the boolean and
        // int lookups do.
        long l = localSettingsMigration.getLong("buzz_first_show_hot_video_list_card_time");
        this.mStorage.putLong("buzz_first_show_hot_video_list_card_time", l);
        this.mStorage.apply();
        return l;
      }
    }
    return -1L;
  }
  
  /**
   * Uncached long lookup through storage, then the migrations, then 0.
   */
  public long getFollowCount()
  {
    if ((this.mStorage != null) && (this.mStorage.contains("following_count"))) {
      return this.mStorage.getLong("following_count");
    }
    for (SettingsMigration localSettingsMigration : this.mMigrations)
    {
      if ((localSettingsMigration.contains("following_count")) && (this.mStorage != null))
      {
        long l = localSettingsMigration.getLong("following_count");
        this.mStorage.putLong("following_count", l);
        this.mStorage.apply();
        return l;
      }
    }
    return 0L;
  }
  
  /**
   * Uncached int lookup through storage, then the migrations, then 0.
   */
  public int getFollowTabAvatarAnimShowTime()
  {
    if ((this.mStorage != null) && (this.mStorage.contains("follow_tab_avatar_anim_show_time"))) {
      return this.mStorage.getInt("follow_tab_avatar_anim_show_time");
    }
    for (SettingsMigration localSettingsMigration : this.mMigrations)
    {
      if ((localSettingsMigration.contains("follow_tab_avatar_anim_show_time")) && (this.mStorage != null))
      {
        int i = localSettingsMigration.getInt("follow_tab_avatar_anim_show_time");
        this.mStorage.putInt("follow_tab_avatar_anim_show_time", i);
        this.mStorage.apply();
        return i;
      }
    }
    return 0;
  }
  
  /**
   * Same JSON lookup, parsed as a map from string to Boolean.
   */
  public HashMap<String, Boolean> getIsFirstEnterCategory()
  {
    int generation = this.mConfigGeneration;
    if (this.mCachedSettings.containsKey("is_first_enter_category")) {
      return (HashMap<String, Boolean>)this.mCachedSettings.get("is_first_enter_category");
    }
    HashMap<String, Boolean> localHashMap = null;
    if ((this.mStorage != null) && (this.mStorage.contains("is_first_enter_category")))
    {
      String str = this.mStorage.getString("is_first_enter_category");
      try
      {
        // The TypeToken makes the map values Boolean objects, so a stored JSON null value appears
        // as a null entry.
        localHashMap = (HashMap<String, Boolean>)GSON.fromJson(str, new TypeToken<HashMap<String, Boolean>>() {}.getType());
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    else
    {
      for (SettingsMigration localSettingsMigration : this.mMigrations)
      {
        if ((localSettingsMigration.contains("is_first_enter_category")) && (this.mStorage != null))
        {
          String str = localSettingsMigration.getString("is_first_enter_category");
          this.mStorage.putString("is_first_enter_category", str);
          this.mStorage.apply();
          try
          {
            localHashMap = (HashMap<String, Boolean>)GSON.fromJson(str, new TypeToken<HashMap<String, Boolean>>() {}.getType());
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
          if (localHashMap != null) {
            synchronized (this.mCachedSettings)
            {
              if (generation == this.mConfigGeneration)
              {
                this.mCachedSettings.put("is_first_enter_category", localHashMap);
              }
            }
          }
          return localHashMap;
        }
      }
    }
    if (localHashMap != null) {
      synchronized (this.mCachedSettings)
      {
        if (generation == this.mConfigGeneration)
        {
          this.mCachedSettings.put("is_first_enter_category", localHashMap);
        }
      }
    }
    return localHashMap;
  }
  
  /**
   * Same primitive boolean path as getDoNotShowVideoDiversionJoinLayout, under the is_login key.
   */
  public boolean isLogin()
  {
    if ((this.mStorage != null) && (this.mStorage.contains("is_login"))) {
      return this.mStorage.getBoolean("is_login");
    }
    for (SettingsMigration localSettingsMigration : this.mMigrations)
    {
      if ((localSettingsMigration.contains("is_login")) && (this.mStorage != null))
      {
        boolean bool = SettingsJsonReader.getBoolean(localSettingsMigration, "is_login");
        this.mStorage.putBoolean("is_login", bool);
        this.mStorage.apply();
        return bool;
      }
    }
    return false;
  }
  
  /**
   * The string is stored raw, not as JSON, so it is neither parsed nor cached. The fixed default
   * applies only when neither storage nor any migration has the key.
   */
  public String getLastCategory()
  {
    if ((this.mStorage != null) && (this.mStorage.contains("last_category"))) {
      return this.mStorage.getString("last_category");
    }
    for (SettingsMigration localSettingsMigration : this.mMigrations)
    {
      if ((localSettingsMigration.contains("last_category")) && (this.mStorage != null))
      {
        // The migrated string is stored as-is, so a null from the migration is passed straight to
        // putString.
        String str = localSettingsMigration.getString("last_category");
        this.mStorage.putString("last_category", str);
        this.mStorage.apply();
        return str;
      }
    }
    return "391";
  }
  
  /**
   * Uncached long lookup through storage, then the migrations, then 0.
   */
  public long getLastCategoryStayTime()
  {
    if ((this.mStorage != null) && (this.mStorage.contains("last_category_stay_time"))) {
      return this.mStorage.getLong("last_category_stay_time");
    }
    for (SettingsMigration localSettingsMigration : this.mMigrations)
    {
      if ((localSettingsMigration.contains("last_category_stay_time")) && (this.mStorage != null))
      {
        long l = localSettingsMigration.getLong("last_category_stay_time");
        this.mStorage.putLong("last_category_stay_time", l);
        this.mStorage.apply();
        return l;
      }
    }
    return 0L;
  }
  
  /**
   * Same JSON lookup, parsed as a string-to-string map.
   */
  public HashMap<String, String> getLatestShowTipsActivityId()
  {
    int generation = this.mConfigGeneration;
    if (this.mCachedSettings.containsKey("buzz_latest_show_tip_activity_id_map")) {
      return (HashMap<String, String>)this.mCachedSettings.get("buzz_latest_show_tip_activity_id_map");
    }
    HashMap<String, String> localHashMap = null;
    if ((this.mStorage != null) && (this.mStorage.contains("buzz_latest_show_tip_activity_id_map")))
    {
      String str = this.mStorage.getString("buzz_latest_show_tip_activity_id_map");
      try
      {
        localHashMap = (HashMap<String, String>)GSON.fromJson(str, new TypeToken<HashMap<String, String>>() {}.getType());
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    else
    {
      for (SettingsMigration localSettingsMigration : this.mMigrations)
      {
        if ((localSettingsMigration.contains("buzz_latest_show_tip_activity_id_map")) && (this.mStorage != null))
        {
          String str = localSettingsMigration.getString("buzz_latest_show_tip_activity_id_map");
          this.mStorage.putString("buzz_latest_show_tip_activity_id_map", str);
          this.mStorage.apply();
          try
          {
            localHashMap = (HashMap<String, String>)GSON.fromJson(str, new TypeToken<HashMap<String, String>>() {}.getType());
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
          if (localHashMap != null) {
            synchronized (this.mCachedSettings)
            {
              if (generation == this.mConfigGeneration)
              {
                this.mCachedSettings.put("buzz_latest_show_tip_activity_id_map", localHashMap);
              }
            }
          }
          return localHashMap;
        }
      }
    }
    if (localHashMap != null) {
      synchronized (this.mCachedSettings)
      {
        if (generation == this.mConfigGeneration)
        {
          this.mCachedSettings.put("buzz_latest_show_tip_activity_id_map", localHashMap);
        }
      }
    }
    return localHashMap;
  }
  
  /**
   * Same object lookup as getDiwaliState, but under its own key, so the two states are cached and
   * invalidated separately.
   */
  public FeedEntranceState getProfileFloatingBallState()
  {
    int generation = this.mConfigGeneration;
    if (this.mCachedSettings.containsKey("key_profile_floating_ball_state")) {
      return (FeedEntranceState)this.mCachedSettings.get("key_profile_floating_ball_state");
    }
    FeedEntranceState localFeedEntranceState = null;
    if ((this.mStorage != null) && (this.mStorage.contains("key_profile_floating_ball_state")))
    {
      String str = this.mStorage.getString("key_profile_floating_ball_state");
      try
      {
        localFeedEntranceState = (FeedEntranceState)GSON.fromJson(str, new TypeToken<FeedEntranceState>() {}.getType());
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    else
    {
      for (SettingsMigration localSettingsMigration : this.mMigrations)
      {
        if ((localSettingsMigration.contains("key_profile_floating_ball_state")) && (this.mStorage != null))
        {
          String str = localSettingsMigration.getString("key_profile_floating_ball_state");
          this.mStorage.putString("key_profile_floating_ball_state", str);
          this.mStorage.apply();
          try
          {
            localFeedEntranceState = (FeedEntranceState)GSON.fromJson(str, new TypeToken<FeedEntranceState>() {}.getType());
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
          if (localFeedEntranceState != null) {
            synchronized (this.mCachedSettings)
            {
              if (generation == this.mConfigGeneration)
              {
                this.mCachedSettings.put("key_profile_floating_ball_state", localFeedEntranceState);
              }
            }
          }
          return localFeedEntranceState;
        }
      }
    }
    if (localFeedEntranceState != null) {
      synchronized (this.mCachedSettings)
      {
        if (generation == this.mConfigGeneration)
        {
          this.mCachedSettings.put("key_profile_floating_ball_state", localFeedEntranceState);
        }
      }
    }
    return localFeedEntranceState;
  }
  
  /**
   * Reads a single BuzzCategory object stored as JSON under buzz_main_tab_list, the key that
   * setSecondTabCategory writes.
   */
  public BuzzCategory getSecondTabCategory()
  {
    int generation = this.mConfigGeneration;
    if (this.mCachedSettings.containsKey("buzz_main_tab_list")) {
      return (BuzzCategory)this.mCachedSettings.get("buzz_main_tab_list");
    }
    BuzzCategory localBuzzCategory = null;
    if ((this.mStorage != null) && (this.mStorage.contains("buzz_main_tab_list")))
    {
      String str = this.mStorage.getString("buzz_main_tab_list");
      try
      {
        // Expects one JSON object; a stored JSON array fails to parse into BuzzCategory and yields
        // null.
        localBuzzCategory = (BuzzCategory)GSON.fromJson(str, new TypeToken<BuzzCategory>() {}.getType());
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    else
    {
      for (SettingsMigration localSettingsMigration : this.mMigrations)
      {
        if ((localSettingsMigration.contains("buzz_main_tab_list")) && (this.mStorage != null))
        {
          String str = localSettingsMigration.getString("buzz_main_tab_list");
          this.mStorage.putString("buzz_main_tab_list", str);
          this.mStorage.apply();
          try
          {
            localBuzzCategory = (BuzzCategory)GSON.fromJson(str, new TypeToken<BuzzCategory>() {}.getType());
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
          if (localBuzzCategory != null) {
            synchronized (this.mCachedSettings)
            {
              if (generation == this.mConfigGeneration)
              {
                this.mCachedSettings.put("buzz_main_tab_list", localBuzzCategory);
              }
            }
          }
          return localBuzzCategory;
        }
      }
    }
    if (localBuzzCategory != null) {
      synchronized (this.mCachedSettings)
      {
        if (generation == this.mConfigGeneration)
        {
          this.mCachedSettings.put("buzz_main_tab_list", localBuzzCategory);
        }
      }
    }
    return localBuzzCategory;
  }
  
  /**
   * Uncached long lookup through storage, then the migrations, then 0.
   */
  public long getShowLowFollowRecommendDialogTime()
  {
    if ((this.mStorage != null) && (this.mStorage.contains("show_low_follow_recommend_dialog_time"))) {
      return this.mStorage.getLong("show_low_follow_recommend_dialog_time");
    }
    for (SettingsMigration localSettingsMigration : this.mMigrations)
    {
      if ((localSettingsMigration.contains("show_low_follow_recommend_dialog_time")) && (this.mStorage != null))
      {
        long l = localSettingsMigration.getLong("show_low_follow_recommend_dialog_time");
        this.mStorage.putLong("show_low_follow_recommend_dialog_time", l);
        this.mStorage.apply();
        return l;
      }
    }
    return 0L;
  }
  
  /**
   * Same primitive boolean path under has_show_privacy_note. Its setter is setPrivacyNoteHasShow.
   */
  public boolean hasShowPrivacyNote()
  {
    if ((this.mStorage != null) && (this.mStorage.contains("has_show_privacy_note"))) {
      return this.mStorage.getBoolean("has_show_privacy_note");
    }
    for (SettingsMigration localSettingsMigration : this.mMigrations)
    {
      if ((localSettingsMigration.contains("has_show_privacy_note")) && (this.mStorage != null))
      {
        boolean bool = SettingsJsonReader.getBoolean(localSettingsMigration, "has_show_privacy_note");
        this.mStorage.putBoolean("has_show_privacy_note", bool);
        this.mStorage.apply();
        return bool;
      }
    }
    return false;
  }
  
  /**
   * Invalidation order shared by every JSON setter: clear the cache entry, write and apply the
   * JSON, then bump the generation and clear the entry again under the lock. The next get
   * re-parses from storage.
   */
  public void setAlreadyVisitedCategoryList(List<String> paramList)
  {
    // This first removal runs before the storage check, so the cache is cleared even when storage
    // is null and nothing is written.
    this.mCachedSettings.remove("buzz_already_visited_category_list");
    if (this.mStorage != null)
    {
      // Gson writes a null argument as the JSON text null, which the getter later parses back to
      // null and does not cache.
      this.mStorage.putString("buzz_already_visited_category_list", GSON.toJson(paramList));
      this.mStorage.apply();
      // Same lock the getters hold while checking the generation, so a check-and-put cannot
      // interleave with the bump-and-remove.
      synchronized (this.mCachedSettings)
      {
        // The counter is shared by all keys, so this bump also stops any in-flight getter for a
        // different key from caching its result. That getter simply caches on its next call.
        this.mConfigGeneration++;
        // Catches a racing read. Example: a getter snapshots generation 7, reads the old JSON, and
        // caches it before this block runs. The bump to 8 plus this removal then drops that stale
        // entry.
        this.mCachedSettings.remove("buzz_already_visited_category_list");
      }
    }
  }
  
  /**
   * Same invalidation sequence for the visited-time map.
   */
  public void setAlreadyVisitedCategoryTimeMap(HashMap<String, Long> paramHashMap)
  {
    this.mCachedSettings.remove("buzz_already_visited_category_time");
    if (this.mStorage != null)
    {
      this.mStorage.putString("buzz_already_visited_category_time", GSON.toJson(paramHashMap));
      this.mStorage.apply();
      synchronized (this.mCachedSettings)
      {
        this.mConfigGeneration++;
        this.mCachedSettings.remove("buzz_already_visited_category_time");
      }
    }
  }
  
  /**
   * Same invalidation sequence; the whole BuzzCategory list is serialized with Gson's field
   * reflection.
   */
  public void setCategoryList(List<BuzzCategory> paramList)
  {
    this.mCachedSettings.remove("buzz_category_list");
    if (this.mStorage != null)
    {
      this.mStorage.putString("buzz_category_list", GSON.toJson(paramList));
      this.mStorage.apply();
      synchronized (this.mCachedSettings)
      {
        this.mConfigGeneration++;
        this.mCachedSettings.remove("buzz_category_list");
      }
    }
  }
  
  /**
   * Same invalidation sequence for the first-show-time map.
   */
  public void setCategoryTipFirstShowTime(HashMap<String, Long> paramHashMap)
  {
    this.mCachedSettings.remove("buzz_category_first_show_time");
    if (this.mStorage != null)
    {
      this.mStorage.putString("buzz_category_first_show_time", GSON.toJson(paramHashMap));
      this.mStorage.apply();
      synchronized (this.mCachedSettings)
      {
        this.mConfigGeneration++;
        this.mCachedSettings.remove("buzz_category_first_show_time");
      }
    }
  }
  
  /**
   * Same invalidation sequence for the tips map.
   */
  public void setCategoryTipsMap(HashMap<String, Long> paramHashMap)
  {
    this.mCachedSettings.remove("buzz_category_tips_map");
    if (this.mStorage != null)
    {
      this.mStorage.putString("buzz_category_tips_map", GSON.toJson(paramHashMap));
      this.mStorage.apply();
      synchronized (this.mCachedSettings)
      {
        this.mConfigGeneration++;
        this.mCachedSettings.remove("buzz_category_tips_map");
      }
    }
  }
  
  /**
   * Same invalidation sequence for the daily visited-time map.
   */
  public void setDailyVisitedCategoryTimeMap(HashMap<String, Long> paramHashMap)
  {
    this.mCachedSettings.remove("buzz_daily_visited_category_time");
    if (this.mStorage != null)
    {
      this.mStorage.putString("buzz_daily_visited_category_time", GSON.toJson(paramHashMap));
      this.mStorage.apply();
      synchronized (this.mCachedSettings)
      {
        this.mConfigGeneration++;
        this.mCachedSettings.remove("buzz_daily_visited_category_time");
      }
    }
  }
  
  /**
   * Writes the state as JSON under key_floating_ball_state, the key that getDiwaliState reads,
   * with the same invalidation sequence.
   */
  public void setDiwaliState(FeedEntranceState paramFeedEntranceState)
  {
    this.mCachedSettings.remove("key_floating_ball_state");
    if (this.mStorage != null)
    {
      this.mStorage.putString("key_floating_ball_state", GSON.toJson(paramFeedEntranceState));
      this.mStorage.apply();
      synchronized (this.mCachedSettings)
      {
        this.mConfigGeneration++;
        this.mCachedSettings.remove("key_floating_ball_state");
      }
    }
  }
  
  /**
   * Primitive setter: the matching getter never caches, so there is no cache entry or generation
   * to touch.
   */
  public void setDoNotShowVideoDiversionJoinLayout(boolean paramBoolean)
  {
    if (this.mStorage != null)
    {
      this.mStorage.putBoolean("do_not_show_diversion_layout", paramBoolean);
      this.mStorage.apply();
    }
  }
  
  /**
   * Stores the long directly; the getter returns it as-is, including any value equal to its -1
   * default.
   */
  public void setFirstShowHotVideoListCardTime(long paramLong)
  {
    if (this.mStorage != null)
    {
      this.mStorage.putLong("buzz_first_show_hot_video_list_card_time", paramLong);
      this.mStorage.apply();
    }
  }
  
  /**
   * Stores the long directly; no cache involvement.
   */
  public void setFollowCount(long paramLong)
  {
    if (this.mStorage != null)
    {
      this.mStorage.putLong("following_count", paramLong);
      this.mStorage.apply();
    }
  }
  
  /**
   * Stores the int directly; no cache involvement.
   */
  public void setFollowTabAvatarAnimShowTime(int paramInt)
  {
    if (this.mStorage != null)
    {
      this.mStorage.putInt("follow_tab_avatar_anim_show_time", paramInt);
      this.mStorage.apply();
    }
  }
  
  /**
   * Same invalidation sequence for the string-to-Boolean map.
   */
  public void setIsFirstEnterCategory(HashMap<String, Boolean> paramHashMap)
  {
    this.mCachedSettings.remove("is_first_enter_category");
    if (this.mStorage != null)
    {
      this.mStorage.putString("is_first_enter_category", GSON.toJson(paramHashMap));
      this.mStorage.apply();
      synchronized (this.mCachedSettings)
      {
        this.mConfigGeneration++;
        this.mCachedSettings.remove("is_first_enter_category");
      }
    }
  }
  
  /**
   * Stores the flag directly; the interface's setLogin default delegates here.
   */
  public void setIsLogin(boolean paramBoolean)
  {
    if (this.mStorage != null)
    {
      this.mStorage.putBoolean("is_login", paramBoolean);
      this.mStorage.apply();
    }
  }
  
  /**
   * Stores the raw string, not JSON, so getLastCategory returns it exactly as given.
   */
  public void setLastCategory(String paramString)
  {
    if (this.mStorage != null)
    {
      this.mStorage.putString("last_category", paramString);
      this.mStorage.apply();
    }
  }
  
  /**
   * Stores the long directly; no cache involvement.
   */
  public void setLastCategoryStayTime(long paramLong)
  {
    if (this.mStorage != null)
    {
      this.mStorage.putLong("last_category_stay_time", paramLong);
      this.mStorage.apply();
    }
  }
  
  /**
   * Same invalidation sequence for the string-to-string map.
   */
  public void setLatestShowTipsActivityId(HashMap<String, String> paramHashMap)
  {
    this.mCachedSettings.remove("buzz_latest_show_tip_activity_id_map");
    if (this.mStorage != null)
    {
      this.mStorage.putString("buzz_latest_show_tip_activity_id_map", GSON.toJson(paramHashMap));
      this.mStorage.apply();
      synchronized (this.mCachedSettings)
      {
        this.mConfigGeneration++;
        this.mCachedSettings.remove("buzz_latest_show_tip_activity_id_map");
      }
    }
  }
  
  /**
   * Writes has_show_privacy_note, the key that hasShowPrivacyNote reads.
   */
  public void setPrivacyNoteHasShow(boolean paramBoolean)
  {
    if (this.mStorage != null)
    {
      this.mStorage.putBoolean("has_show_privacy_note", paramBoolean);
      this.mStorage.apply();
    }
  }
  
  /**
   * Same invalidation sequence under the profile key, separate from setDiwaliState's key.
   */
  public void setProfileFloatingBallState(FeedEntranceState paramFeedEntranceState)
  {
    this.mCachedSettings.remove("key_profile_floating_ball_state");
    if (this.mStorage != null)
    {
      this.mStorage.putString("key_profile_floating_ball_state", GSON.toJson(paramFeedEntranceState));
      this.mStorage.apply();
      synchronized (this.mCachedSettings)
      {
        this.mConfigGeneration++;
        this.mCachedSettings.remove("key_profile_floating_ball_state");
      }
    }
  }
  
  /**
   * Writes one BuzzCategory as JSON under buzz_main_tab_list, with the same invalidation sequence.
   */
  public void setSecondTabCategory(BuzzCategory paramBuzzCategory)
  {
    this.mCachedSettings.remove("buzz_main_tab_list");
    if (this.mStorage != null)
    {
      this.mStorage.putString("buzz_main_tab_list", GSON.toJson(paramBuzzCategory));
      this.mStorage.apply();
      synchronized (this.mCachedSettings)
      {
        this.mConfigGeneration++;
        this.mCachedSettings.remove("buzz_main_tab_list");
      }
    }
  }
  
  /**
   * Stores the long directly; no cache involvement.
   */
  public void setShowLowFollowRecommendDialogTime(long paramLong)
  {
    if (this.mStorage != null)
    {
      this.mStorage.putLong("show_low_follow_recommend_dialog_time", paramLong);
      this.mStorage.apply();
    }
  }
}
