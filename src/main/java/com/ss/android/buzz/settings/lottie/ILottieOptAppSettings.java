/*
 * Declares the integer Lottie setting that ILottieOptAppSettings$$Impl reads and refreshes.
 */
package com.ss.android.buzz.settings.lottie;

import com.bytedance.news.common.settings.api.annotation.ISettings;

@com.bytedance.news.common.settings.api.annotation.a_2(a = "launch_opt_settings")
public interface ILottieOptAppSettings extends ISettings{
  int getLottieOptConfig();

}
