/*
 * Init task whose run only reads the system clock and discards the result.
 */
package com.bytedance.i18n.foundation.init_fresco.init;

import com.bytedance.lego.init.model.InitTask;

public final class FrescoClassPreloadInitTask extends InitTask {
  @Override
  public void run() {
    System.currentTimeMillis();
  }
}
