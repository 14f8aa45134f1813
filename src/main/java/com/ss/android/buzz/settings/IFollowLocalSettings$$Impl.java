/*
 * Backs four locally kept follow-flow values with a key-value storage, with no in-memory cache, so
 * every read goes to storage. Each getter returns a fixed default when storage is null or lacks
 * the key. Each setter writes and applies immediately, and does nothing when storage is null.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

public class IFollowLocalSettings$$Impl implements IFollowLocalSettings {
  public static final Gson GSON = new Gson();

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();

  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> type) {
      
      return null;
    }
  };

  public SettingsStorage mStorage;

  
  

  public IFollowLocalSettings$$Impl(SettingsStorage storage) {
    mStorage = storage;
  }

  
  
  
  
  
  
  @Override
  
    public long getAuthCardLastShowTime() {
      final String key="auth_card_last_show_time";
      
        
      
      // Zero means no show time was ever recorded.
      long realValue = 0;
      
        boolean hasValue = mStorage != null && mStorage.contains(key);
        if (hasValue) {
          realValue = mStorage.getLong(key);
        }
      return realValue;
      }
  
  
  
  
  @Override
  
    public int getAuthCardLastShowType() {
      final String key="auth_card_last_show_type";
      
        
      
      // The default is 2, not 0, so callers see type 2 before setAuthCardLastShowType has ever
      // run.
      int realValue = 2;
      
        boolean hasValue = mStorage != null && mStorage.contains(key);
        if (hasValue) {
          realValue = mStorage.getInt(key);
        }
      return realValue;
      }
  
  
  
  
  @Override
  
    public boolean getShowedContactsView() {
      final String key="showed_contacts_view";
      
      boolean realValue = false;
      
        boolean hasValue = mStorage != null && mStorage.contains(key);
        if (hasValue) {
          realValue = mStorage.getBoolean(key);
        }
      return realValue;
      }
  
  
  
  
  @Override
  
    public boolean isUseDoFollowAction() {
      // Stored under is_user_do_follow_action, the same key setUseDoFollowAction writes.
      final String key="is_user_do_follow_action";
      
      boolean realValue = false;
      
        boolean hasValue = mStorage != null && mStorage.contains(key);
        if (hasValue) {
          realValue = mStorage.getBoolean(key);
        }
      return realValue;
      }
  
  
  
  
  
  @Override
  
    public void setAuthCardLastShowTime(long value) {
      final String key="auth_card_last_show_time";
      if (mStorage != null) {
        mStorage.putLong(key, value);
        // Applied right after the put, so each setter persists on its own without a separate
        // commit.
        mStorage.apply();
      }
      
    }
    
  
  
  
  @Override
  
    public void setAuthCardLastShowType(int value) {
      final String key="auth_card_last_show_type";
      if (mStorage != null) {
        mStorage.putInt(key, value);
        mStorage.apply();
      }
      
    }
    
  
  
  
  @Override
  
    public void setShowedContactsView(boolean value) {
      final String key="showed_contacts_view";
      if (mStorage != null) {
        mStorage.putBoolean(key, value);
        mStorage.apply();
      }
      
    }
    
  
  
  
  @Override
  
    public void setUseDoFollowAction(boolean value) {
      final String key="is_user_do_follow_action";
      if (mStorage != null) {
        mStorage.putBoolean(key, value);
        mStorage.apply();
      }
      
    }
    
    
}
