/*
 * Holds one user entry of a multi-like detail response as read by Gson. Each field is filled from
 * the JSON key in its SerializedName, so id lands in user_id and source lands in like_type. The
 * getters return the stored values unchanged.
 */
package com.ss.android.buzz.multilike.multilike_detail.model;

import com.google.gson.annotations.SerializedName;

public final class MultiLikeUser {
    @SerializedName("avatar_url")
    public String avatar_url;
    @SerializedName("id")
    public Long user_id;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    /**
     * The follow flags are Long rather than boolean. Like every field here they stay null when
     * their key is absent, so callers must check for null before unboxing.
     */
    @SerializedName("is_following")
    public Long is_following;
    @SerializedName("is_followed")
    public Long is_followed;
    @SerializedName("user_auth_info")
    public String user_auth_info;
    @SerializedName("source")
    public Integer like_type;

    public final Long getUserId() {
        return this.user_id;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getAvatarUrl() {
        return this.avatar_url;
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

    public final Integer getLikeType() {
        return this.like_type;
    }
}
