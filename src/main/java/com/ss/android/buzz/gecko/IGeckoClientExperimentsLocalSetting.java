/*
 * Declares a getter and setter pair for the gecko new-user flag and another for its opt type; the
 * annotation tags the interface with the name gecko_client_experiments_local_settings.
 */
package com.ss.android.buzz.gecko;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;

@com.bytedance.news.common.settings.api.annotation.a_2(a = "gecko_client_experiments_local_settings")
public abstract interface IGeckoClientExperimentsLocalSetting
  extends ILocalSettings
{
  public abstract int getGeckoNewUserOptType();
  
  public abstract boolean isGeckoNewUser();
  
  public abstract void setGeckoNewUser(boolean paramBoolean);
  
  public abstract void setGeckoNewUserOptType(int paramInt);
}
