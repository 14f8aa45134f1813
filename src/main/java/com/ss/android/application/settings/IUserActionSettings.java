/*
 * Declares the user-action settings values behind the key useraction_app_settings_v2. The
 * implementation builds its version, token and migration records from this key, serves the report
 * URL as stored text, and parses, caches and defaults every other value.
 */
package com.ss.android.application.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.application.article.report.ReportOption;
import com.ss.android.application.settings.config.FontSetting;
import com.ss.android.framework.statistic.asyncevent.FeedListActions;

import java.util.List;

@SettingsKey(value="useraction_app_settings_v2")
public abstract interface IUserActionSettings
  extends ISettings
{
  public abstract List<ReportOption> getArticleReportOptions();
  
  public abstract List<ReportOption> getCommentReportOptions();
  
  public abstract FeedListActions getFeedListActions();
  
  public abstract List<ReportOption> getFeedReportOptions();
  
  public abstract FontSetting getFontSetting();
  
  public abstract String getReportUrl();
  
  public abstract List<ReportOption> getUserReportOptions();
}
