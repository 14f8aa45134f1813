/*
 * Reads and writes two values, the gecko new-user flag and its opt type, in the storage object
 * handed to the constructor, under the keys gecko_is_new_user and gecko_new_user_opt_type. Getters
 * return false or 0 when there is no storage or the key is absent, and setters do nothing without
 * storage.
 */
package com.ss.android.buzz.gecko;

import com.bytedance.news.common.settings.api.i;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

public class IGeckoClientExperimentsLocalSetting$$Impl
  implements IGeckoClientExperimentsLocalSetting
{
  public static final Gson GSON = new Gson();
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
  /**
   * Its a() returns null for every class it is asked for.
   */
  public final com.bytedance.news.common.settings.a.c mInstanceCreator = new com.bytedance.news.common.settings.a.c()
  {
    @Override
    public <T> T a(Class<T> paramAnonymousClass)
    {
      return null;
    }
  };
  public i mStorage;
  
  public IGeckoClientExperimentsLocalSetting$$Impl(i paramSettingsStorage)
  {
    this.mStorage = paramSettingsStorage;
  }
  
  @Override
  public int getGeckoNewUserOptType()
  {
    i localSettingsStorage = this.mStorage;
    // The key check comes first, so an unset opt type and a stored 0 both read back as 0.
    if ((localSettingsStorage == null) || (!localSettingsStorage.a("gecko_new_user_opt_type"))) {
      return 0;
    }
    return this.mStorage.c("gecko_new_user_opt_type");
  }
  
  @Override
  public boolean isGeckoNewUser()
  {
    i localSettingsStorage = this.mStorage;
    if ((localSettingsStorage == null) || (!localSettingsStorage.a("gecko_is_new_user"))) {
      return false;
    }
    return this.mStorage.b("gecko_is_new_user");
  }
  
  @Override
  public void setGeckoNewUser(boolean paramBoolean)
  {
    if (this.mStorage != null)
    {
      this.mStorage.a("gecko_is_new_user", paramBoolean);
      // Both setters call a() on the storage straight after their single write.
      this.mStorage.a();
    }
  }
  
  @Override
  public void setGeckoNewUserOptType(int paramInt)
  {
    if (this.mStorage != null)
    {
      this.mStorage.a("gecko_new_user_opt_type", paramInt);
      this.mStorage.a();
    }
  }
}
