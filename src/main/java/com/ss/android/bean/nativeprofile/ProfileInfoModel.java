/*
 * Holds a recommended user's profile as a plain mutable bean with one getter and setter per field.
 * None of them adds logic, so each getter returns whatever was last set. Reference fields stay
 * null and primitive fields stay 0 or false until a setter runs.
 */
package com.ss.android.bean.nativeprofile;

/**
 * A user recommended to follow: who they are, why they are recommended and how they relate to the
 * signed-in user.
 */
public class ProfileInfoModel {
    private String avatarUrl;
    private String description;
    private String recommendReason;
    private int followersCount;
    /**
     * These two are boxed, so null means the relation was never set, while the boolean flags below
     * default to false. Unboxing a null into a boolean throws NullPointerException.
     */
    private Boolean isFollowingMe;
    private Boolean isFollowedByMe;
    private String name;
    /**
     * Both ids read 0 until they are set.
     */
    private long userId;
    private long mediaId;
    private int postCount;
    private String impressionId;
    private String authInfos;
    private boolean isContact;
    private boolean isFb;
    private boolean isRecJoint;

    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getRecommendReason() { return recommendReason; }
    public void setRecommendReason(String recommendReason) { this.recommendReason = recommendReason; }
    public int getFollowersCount() { return followersCount; }
    public void setFollowersCount(int followersCount) { this.followersCount = followersCount; }
    /**
     * This can return null, as can getIsFollowedByMe.
     */
    public Boolean getIsFollowingMe() { return isFollowingMe; }
    public void setIsFollowingMe(Boolean isFollowingMe) { this.isFollowingMe = isFollowingMe; }
    public Boolean getIsFollowedByMe() { return isFollowedByMe; }
    public void setIsFollowedByMe(Boolean isFollowedByMe) { this.isFollowedByMe = isFollowedByMe; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public long getMediaId() { return mediaId; }
    public void setMediaId(long mediaId) { this.mediaId = mediaId; }
    public int getPostCount() { return postCount; }
    public void setPostCount(int postCount) { this.postCount = postCount; }
    public String getImpressionId() { return impressionId; }
    /**
     * This is the only setter of impressionId here; RecommendUserItemModel also exposes it under
     * the name setImpressionId.
     */
    public void setmImpressionId(String impressionId) { this.impressionId = impressionId; }
    public String getAuthInfos() { return authInfos; }
    public void setAuthInfos(String authInfos) { this.authInfos = authInfos; }
    /**
     * The boolean accessors drop the field's is prefix from the setter, so setContact writes
     * isContact.
     */
    public boolean isContact() { return isContact; }
    public void setContact(boolean contact) { isContact = contact; }
    public boolean isFb() { return isFb; }
    public void setFb(boolean fb) { isFb = fb; }
    public boolean isRecJoint() { return isRecJoint; }
    public void setRecJoint(boolean recJoint) { isRecJoint = recJoint; }
}
