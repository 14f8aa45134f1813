/*
 * Implements TrendsWidgetLocalSettings over the SettingsStorage given to the constructor. Each
 * getter goes through read with its own key and a TypeToken. Each setter goes through write, which
 * stores Gson's JSON and calls apply after each put. While mStorage is null, reads give null and
 * writes do nothing.
 */
package com.bytedance.i18n.business.trends.widget.guide;

import com.bytedance.i18n.business.trends.widget.guide.model.WidgetAddInfo;
import com.bytedance.i18n.business.trends.widget.guide.model.WidgetGuideShowInfo;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Keeps each value as JSON in local storage; a value never stored, or one that does not parse,
 * reads as null (the count as 0).
 */
public class TrendsWidgetLocalSettings$$Impl implements TrendsWidgetLocalSettings {
  public SettingsStorage mStorage;

  private final Gson gson = new Gson();

  public TrendsWidgetLocalSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
  }

  /**
   * Returns null without parsing when there is no storage or the key was never written. If Gson
   * throws a RuntimeException on malformed JSON, this also returns null instead of failing the
   * caller.
   */
  private <T> T read(String key, TypeToken<T> type) {
    if (mStorage == null || !mStorage.contains(key)) {
      return null;
    }
    try {
      return gson.fromJson(mStorage.getString(key), type.getType());
    } catch (RuntimeException e) {
      return null;
    }
  }

  /**
   * With no storage the value is dropped, so a later read still returns null.
   */
  private void write(String key, Object value) {
    if (mStorage != null) {
      mStorage.putString(key, gson.toJson(value));
      mStorage.apply();
    }
  }

  @Override
  public WidgetGuideShowInfo getLastWidgetGuideShowInfo() {
    return read("last_widget_guide_show_info", new TypeToken<WidgetGuideShowInfo>() {
    });
  }

  @Override
  public void setLastWidgetGuideShowInfo(WidgetGuideShowInfo value) {
    write("last_widget_guide_show_info", value);
  }

  @Override
  public Map<Integer, WidgetAddInfo> getWidgetAddInfo() {
    // The anonymous TypeToken subclass keeps Map<Integer, WidgetAddInfo> at run time, so Gson
    // turns the JSON object's string keys back into Integer widget ids instead of building a map
    // of raw types.
    return read("widget_add_info", new TypeToken<Map<Integer, WidgetAddInfo>>() {
    });
  }

  @Override
  public void setWidgetAddInfo(Map<Integer, WidgetAddInfo> value) {
    write("widget_add_info", value);
  }

  @Override
  public int getImpressionCount() {
    Integer count = read("impression_count", new TypeToken<Integer>() {
    });
    // Unboxing a null Integer would throw, so a count that was never stored or does not parse
    // reads as 0.
    return count == null ? 0 : count;
  }

  @Override
  public void setImpressionCount(int value) {
    write("impression_count", value);
  }
}
