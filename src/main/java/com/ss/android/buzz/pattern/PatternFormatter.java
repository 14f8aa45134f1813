/*
 * JsonSerializer bound through ServiceBinding. Its format passes the map straight to
 * WaterMarkGuideManager.INSTANCE.resolveWaterMarkText and returns that text.
 */
package com.ss.android.buzz.pattern;

import com.bytedance.i18n.di.ServiceBinding;

import java.util.Map;

@ServiceBinding(JsonSerializer.class)
public final class PatternFormatter implements JsonSerializer {

  @Override
  public String format(Map<Long, Long> data) {
    return WaterMarkGuideManager.INSTANCE.resolveWaterMarkText(data);
  }
}
