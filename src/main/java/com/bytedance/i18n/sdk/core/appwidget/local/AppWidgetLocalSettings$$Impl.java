/*
 * Stores the two values of AppWidgetLocalSettings under the keys "pined_widgets" and
 * "ever_pined_widget_list", each as one JSON string in SettingsStorage. Every getter goes through
 * read and every setter through write, so with no storage a read gives null and a write does
 * nothing.
 */
package com.bytedance.i18n.sdk.core.appwidget.local;

import com.bytedance.i18n.sdk.core.appwidget.local.bean.AppWidgetLocalBean;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Keeps each value as JSON in local storage; a value never stored, or one that does not parse,
 * reads as null.
 */
public class AppWidgetLocalSettings$$Impl implements AppWidgetLocalSettings {
  public SettingsStorage mStorage;

  private final Gson gson = new Gson();

  public AppWidgetLocalSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
  }

  private <T> T read(String key, TypeToken<T> type) {
    if (mStorage == null || !mStorage.contains(key)) {
      return null;
    }
    try {
      // The anonymous TypeToken subclass made by each getter carries the full generic type, so
      // Gson builds the map or list with its element types.
      return gson.fromJson(mStorage.getString(key), type.getType());
    } catch (RuntimeException e) {
      return null;
    }
  }

  private void write(String key, Object value) {
    if (mStorage != null) {
      mStorage.putString(key, gson.toJson(value));
      // Apply runs after every put, so each setter stores its value on its own.
      mStorage.apply();
    }
  }

  @Override
  public Map<String, AppWidgetLocalBean> getPinedWidgets() {
    return read("pined_widgets", new TypeToken<Map<String, AppWidgetLocalBean>>() {
    });
  }

  @Override
  public void setPinedWidgets(Map<String, AppWidgetLocalBean> value) {
    write("pined_widgets", value);
  }

  @Override
  public List<String> getEverPinedWidgetList() {
    return read("ever_pined_widget_list", new TypeToken<List<String>>() {
    });
  }

  @Override
  public void setEverPinedWidgetList(List<String> value) {
    write("ever_pined_widget_list", value);
  }
}
