/*
 * Stores two booleans under fixed keys: each getter reads only its own key, and each setter goes
 * through put, which writes the value and then applies it. With a null store, getters give false
 * and setters do nothing.
 */
package com.ss.android.dynamic.publisher.settings;

import com.bytedance.news.common.settings.api.SettingsStorage;

/**
 * The publisher's local flags over their store; both are false until set.
 */
public class IPublisherLocalSettings$$Impl implements IPublisherLocalSettings {
  private static final String KEY_POST_COMMENT = "has_user_post_comment";
  private static final String KEY_CLICKED_REPOST = "has_clicked_comment_with_repost";

  private final SettingsStorage mStorage;

  public IPublisherLocalSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
  }

  @Override
  public boolean getHasUserPostComment() {
    // Short-circuits, so a missing store or key reads as false without calling getBoolean.
    return mStorage != null && mStorage.contains(KEY_POST_COMMENT) && mStorage.getBoolean(KEY_POST_COMMENT);
  }

  @Override
  public void setHasUserPostComment(boolean value) {
    put(KEY_POST_COMMENT, value);
  }

  @Override
  public boolean getHasClickedCommentWithRepost() {
    return mStorage != null && mStorage.contains(KEY_CLICKED_REPOST) && mStorage.getBoolean(KEY_CLICKED_REPOST);
  }

  @Override
  public void setHasClickedCommentWithRepost(boolean value) {
    put(KEY_CLICKED_REPOST, value);
  }

  /**
   * Both setters share this, so each write is applied straight away.
   */
  private void put(String key, boolean value) {
    if (mStorage == null) {
      return;
    }
    mStorage.putBoolean(key, value);
    mStorage.apply();
  }
}
