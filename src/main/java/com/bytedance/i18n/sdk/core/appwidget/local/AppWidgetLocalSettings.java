package com.bytedance.i18n.sdk.core.appwidget.local;

import com.bytedance.i18n.sdk.core.appwidget.local.bean.AppWidgetLocalBean;
import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

import java.util.List;
import java.util.Map;

/**
 * What AppWidgetLocalStore keeps on the device: the placed widgets by name, each with its widget
 * ids and the position each was added from, and the names of the widgets ever placed.
 */
@SettingsKey(value = "app_widget_local_settings")
public interface AppWidgetLocalSettings extends ILocalSettings {
    Map<String, AppWidgetLocalBean> getPinedWidgets();

    void setPinedWidgets(Map<String, AppWidgetLocalBean> value);

    List<String> getEverPinedWidgetList();

    void setEverPinedWidgetList(List<String> value);
}
