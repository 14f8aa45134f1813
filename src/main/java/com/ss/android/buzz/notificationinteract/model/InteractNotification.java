/*
 * Gson data model for one interaction notification. The outer class maps top-level JSON keys
 * through SerializedName, and the nested ContentMedia and UserInfo classes map the content_media
 * and user objects.
 */
package com.ss.android.buzz.notificationinteract.model;

import com.google.gson.annotations.SerializedName;

public final class InteractNotification {

  /**
   * The boxed fields start at zero, but their type still allows null, so callers should check
   * before unboxing.
   */
  @SerializedName("create_time")
  public Long createTime = 0L;

  @SerializedName("icon_type")
  public Integer iconType = 0;

  @SerializedName("msg_id")
  public Long msgId = 0L;

  /**
   * This is a primitive long, so it reads as zero when the key is absent and can never be null,
   * unlike the boxed fields around it.
   */
  @SerializedName("status")
  public long status;

  @SerializedName("type")
  public Integer type = 0;

  @SerializedName("content_media")
  public ContentMedia contentMedia;

  @SerializedName("content")
  public String content;

  @SerializedName("link")
  public String link;

  @SerializedName("log_pb")
  public String logPb;

  @SerializedName("user")
  public UserInfo user;

  public final UserInfo getUser() {
    return user;
  }

  public static final class ContentMedia {

    @SerializedName("ref_thumb_url")
    public String refThumbUrl;
  }

  public static final class UserInfo {

    /**
     * Holds the user_auth_info value as a plain string.
     */
    @SerializedName("user_auth_info")
    public String userVerify;

    @SerializedName("user_id")
    public Long userId;

    @SerializedName("avatar_url")
    public String avatarUrl;

    @SerializedName("screen_name")
    public String screenName;

    @SerializedName("link")
    public String link;

    /**
     * This is a boxed Boolean with no initializer, so it stays null unless the JSON supplies it.
     */
    @SerializedName("has_follow")
    public Boolean hasFollowed;

    @SerializedName("pendant")
    public String pendant;

    public final String getScreenName() {
      return screenName;
    }

    public final Long getUserId() {
      return userId;
    }

    public final String getAvatarUrl() {
      return avatarUrl;
    }

    public final Boolean getHasFollowed() {
      return hasFollowed;
    }

  }

}
