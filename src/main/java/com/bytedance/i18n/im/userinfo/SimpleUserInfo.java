/*
 * Maps a chat partner's profile to and from JSON through the serialized names; because it is
 * Serializable, it can travel whole inside a user_info row entity.
 */
package com.bytedance.i18n.im.userinfo;

import com.bytedance.i18n.im.model.ImageUrl;
import com.google.gson.annotations.SerializedName;

/**
 * The profile of a chat partner that the IM pages show, stored as JSON in the user_info table.
 */
public class SimpleUserInfo implements java.io.Serializable {
    /**
     * Every field is a boxed type or a reference, so a key the JSON lacks leaves the field null
     * rather than zero.
     */
    @SerializedName("user_id")
    public Long mUserId;
    @SerializedName("name")
    public String mScreenName;
    @SerializedName("avatar")
    public ImageUrl mAvatar;
    @SerializedName("pendant")
    public ImageUrl mPendantUrl;
    @SerializedName("description")
    public String mUserDesc;
    @SerializedName("followers_count")
    public Long mFollowersCount;
    @SerializedName("post_count")
    public Long mPostCount;
    @SerializedName("video_live_reminder")
    public Integer mVideoLiveReminder;
    @SerializedName("live_stream_on")
    public Integer mLiveStreamOn;
    @SerializedName("auth_type")
    public String mAuthType;
    @SerializedName("auth_info")
    public String mUserAuthInfo;
    @SerializedName("special_icons")
    public String mSpecialIcons;
    /** 1 while the signed-in user follows this user. */
    @SerializedName("follow_relation")
    public Integer mFollowRelation;

    /**
     * Null when the server sent no user_id; UserInfoDataSource then drops that user.
     */
    public Long getUserId() {
        return mUserId;
    }

    /**
     * Both getName and getUserName return the screen name; UserInfoDataSource copies getName into
     * each entity's name.
     */
    public String getName() {
        return mScreenName;
    }

    public String getUserName() {
        return mScreenName;
    }

    public ImageUrl getAvatar() {
        return mAvatar;
    }

    public String getAuthType() {
        return mAuthType;
    }

    public String getAuthInfo() {
        return mUserAuthInfo;
    }
}
