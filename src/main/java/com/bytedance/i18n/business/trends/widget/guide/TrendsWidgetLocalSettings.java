package com.bytedance.i18n.business.trends.widget.guide;

import com.bytedance.i18n.business.trends.widget.guide.model.WidgetAddInfo;
import com.bytedance.i18n.business.trends.widget.guide.model.WidgetGuideShowInfo;
import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

import java.util.Map;

/**
 * What the trends widget keeps on the device: the last guide shown, where each placed widget was
 * added from, and how often the feed guide was seen.
 */
@SettingsKey(value = "trends_widget_local_settings")
public interface TrendsWidgetLocalSettings extends ILocalSettings {
    WidgetGuideShowInfo getLastWidgetGuideShowInfo();

    void setLastWidgetGuideShowInfo(WidgetGuideShowInfo value);

    Map<Integer, WidgetAddInfo> getWidgetAddInfo();

    void setWidgetAddInfo(Map<Integer, WidgetAddInfo> value);

    int getImpressionCount();

    void setImpressionCount(int value);
}
