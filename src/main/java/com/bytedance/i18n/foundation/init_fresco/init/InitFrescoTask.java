/*
 * Init task that starts Fresco setup by passing the application context from AppContextHolder to
 * FrescoInit.INSTANCE.initialize.
 */
package com.bytedance.i18n.foundation.init_fresco.init;

import android.content.Context;

import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.lego.init.model.InitTask;

public final class InitFrescoTask extends InitTask {
  @Override
  public void run() {
    FrescoInit.INSTANCE.initialize((Context)AppContextHolder.getInstance().getContext());
  }
}
