/*
 * Contract for reading, toggling and persisting an on/off switch and a network counter switch,
 * opening a page, and supplying a network interceptor of type a_2.
 */
package com.ss.android.anywheredoor_api;

import android.content.Context;

import com.bytedance.retrofit2.d.a_2;

public interface IAnyWhereInnerService {

  public boolean switchEnable(Context activity, boolean canParseJson);

  public boolean switchNetworkCounter(Context activity, boolean canParseJson);

  /**
   * 保存anywhere是否开启
   */
  public void setAnywhereSwitch(Context activity, boolean open);

  public boolean getAnywhereSwitch(Context activity);

  public void openAnyWhereDoorPage(Context context);

  /**
   * 获取网络拦截器
   */
  public a_2 getNetworkInterceptor();
}
