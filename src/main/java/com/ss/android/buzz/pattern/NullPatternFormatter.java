/*
 * No-op JsonSerializer whose format returns null for any map, including a null map.
 */
package com.ss.android.buzz.pattern;

import java.util.Map;

public final class NullPatternFormatter implements JsonSerializer {

  @Override
  public String format(Map<Long, Long> data) {
    return null;
  }
}
