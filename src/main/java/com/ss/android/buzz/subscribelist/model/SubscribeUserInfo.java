/*
 * Maps one subscribe list user record from JSON through Gson. Some fields read JSON keys whose
 * names differ from the field names, and the flags arrive as boxed numbers that are null when the
 * key is absent.
 */
package com.ss.android.buzz.subscribelist.model;

import com.google.gson.annotations.SerializedName;

public final class SubscribeUserInfo {
    @SerializedName("description")
    public String description;
    @SerializedName("icon_url")
    public String icon_url;
    /**
     * The follow and hide flags are numeric Longs, not booleans, so compare them by value and
     * treat null as a missing key.
     */
    @SerializedName("is_followed")
    public Long is_followed;
    @SerializedName("is_following")
    public Long is_following;
    @SerializedName("name")
    public String name;
    @SerializedName("user_auth_info")
    public String user_auth_info;
    @SerializedName("user_id")
    public Long user_id;
    /**
     * getRelationType returns this value, so the relation type and the special fans type are one
     * and the same number.
     */
    @SerializedName("special_fans_type")
    public Integer relation_type;
    @SerializedName("pendant")
    public String pendant;
    @SerializedName("follower_count")
    public Long user_fans;
    @SerializedName("hide_follow_button")
    public Long hide_follow_button;

    public final String getDescription() {
        return this.description;
    }

    public final String getIconUrl() {
        return this.icon_url;
    }

    public final Long getIsFollowed() {
        return this.is_followed;
    }

    public final Long getIsFollowing() {
        return this.is_following;
    }

    public final String getName() {
        return this.name;
    }

    public final String getUserAuthInfo() {
        return this.user_auth_info;
    }

    public final Long getUserId() {
        return this.user_id;
    }

    public final Long getUserFans() {
        return this.user_fans;
    }

    public final Integer getRelationType() {
        return this.relation_type;
    }
}
