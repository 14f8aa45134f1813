/*
 * Holds server-sent publisher switches in a local store. updateSettings copies each of three known
 * keys from the server JSON into the store and applies once at the end, and the getters read them
 * back. A key absent from a payload keeps its earlier stored value. A missing store or key gives
 * false for the two flags and null for the link rule.
 */
package com.ss.android.dynamic.publisher.settings;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;

import org.json.JSONObject;

/**
 * The publisher settings over their store; never stored, topic search and repost-by-default are off
 * and links are found with the default pattern.
 */
public class IPublisherSettings$$Impl implements IPublisherSettings {
  private static final String KEY_SEARCH_TOPIC = "comment_enable_search_topic";
  private static final String KEY_LINK_RULE = "ugc_link_rule";
  private static final String KEY_REPOST_AS_DEFAULT = "comment_with_repost_as_default";

  private final SettingsStorage mStorage;

  public IPublisherSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
  }

  @Override
  public boolean getIsCommentEnableSearchTopic() {
    return mStorage != null && mStorage.contains(KEY_SEARCH_TOPIC) && mStorage.getBoolean(KEY_SEARCH_TOPIC);
  }

  @Override
  public String getUGCLinkRule() {
    // Returns null, not an empty string, when the key was never stored.
    return mStorage != null && mStorage.contains(KEY_LINK_RULE) ? mStorage.getString(KEY_LINK_RULE) : null;
  }

  @Override
  public boolean getCommentWithRepostAsDefault() {
    return mStorage != null && mStorage.contains(KEY_REPOST_AS_DEFAULT) && mStorage.getBoolean(KEY_REPOST_AS_DEFAULT);
  }

  @Override
  public void updateSettings(SettingsData data) {
    // A null payload, a payload without JSON, or no store leaves every stored value as it was.
    JSONObject json = data == null ? null : data.getJson();
    if (json == null || mStorage == null) {
      return;
    }
    if (json.has(KEY_SEARCH_TOPIC)) {
      // optBoolean gives false when the value is neither a boolean nor a "true"/"false" string.
      mStorage.putBoolean(KEY_SEARCH_TOPIC, json.optBoolean(KEY_SEARCH_TOPIC));
    }
    if (json.has(KEY_LINK_RULE)) {
      mStorage.putString(KEY_LINK_RULE, json.optString(KEY_LINK_RULE));
    }
    if (json.has(KEY_REPOST_AS_DEFAULT)) {
      mStorage.putBoolean(KEY_REPOST_AS_DEFAULT, json.optBoolean(KEY_REPOST_AS_DEFAULT));
    }
    mStorage.apply();
  }
}
