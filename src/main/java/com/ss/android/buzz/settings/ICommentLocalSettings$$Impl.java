/*
 * Keeps a single local boolean, whether the comment-manage hint has been shown, in an injected
 * storage object. Reads and writes go straight to mStorage with no in-memory cache, so a value set
 * here is what the next get sees.
 */
package com.ss.android.buzz.settings;

import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

public class ICommentLocalSettings$$Impl implements  ICommentLocalSettings {
  public static final Gson GSON = new Gson();

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  public final com.bytedance.news.common.settings.a.c mInstanceCreator = new com.bytedance.news.common.settings.a.c() {
    @Override
    public <T> T a(Class<T> cls) {
      return null;
    }
  };

  public com.bytedance.news.common.settings.api.i mStorage;

  public ICommentLocalSettings$$Impl(com.bytedance.news.common.settings.api.i storage) {
    mStorage = storage;
  }

  @Override
  public boolean getIsCommentManageHintShown() {
    boolean value = false;
    if (mStorage != null && mStorage.a("is_comment_manage_hint_shown")) {
      value = mStorage.b("is_comment_manage_hint_shown");
    }
    return value;
  }

  @Override
  public void setIsCommentManageHintShown(boolean value) {
    if (mStorage != null) {
      mStorage.a("is_comment_manage_hint_shown", value);
      mStorage.a();
    }
  }
}
