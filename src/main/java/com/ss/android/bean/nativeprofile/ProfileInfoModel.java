package com.ss.android.bean.nativeprofile;

import java.util.List;

/**
 * One user of a recommended-users card, or, with only an auth flag set, the card's prompt to
 * grant the contacts or Facebook permission instead of a user.
 */
public class ProfileInfoModel {
    private long userId;
    private long mediaId;
    private String name;
    private String avatarUrl;
    private String description;
    private String recommendReason;
    private String authInfos;
    private String authType;
    private String creatorType;
    private long followersCount;
    private Boolean isFollowedByMe = false;
    private Boolean isFollowingMe = false;
    private List<?> relatedFriends;
    private boolean isRecJoint;
    private boolean isFb;
    private boolean isContact;
    private boolean isFbAuth;
    private boolean isContactAuth;
    private boolean isReplace;
    private String mImpressionId;
    private String mLogExtra;

    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public long getMediaId() { return mediaId; }
    public void setMediaId(long mediaId) { this.mediaId = mediaId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getRecommendReason() { return recommendReason; }
    public void setRecommendReason(String recommendReason) { this.recommendReason = recommendReason; }
    public String getAuthInfos() { return authInfos; }
    public void setAuthInfos(String authInfos) { this.authInfos = authInfos; }
    public String getAuthType() { return authType; }
    public void setAuthType(String authType) { this.authType = authType; }
    public String getCreatorType() { return creatorType; }
    public void setCreatorType(String creatorType) { this.creatorType = creatorType; }
    public long getFollowersCount() { return followersCount; }
    public void setFollowersCount(long followersCount) { this.followersCount = followersCount; }
    public boolean isFollowedByMe() { return Boolean.TRUE.equals(isFollowedByMe); }
    public void setIsFollowedByMe(Boolean isFollowedByMe) { this.isFollowedByMe = isFollowedByMe; }
    public boolean isFollowingMe() { return Boolean.TRUE.equals(isFollowingMe); }
    public void setIsFollowingMe(Boolean isFollowingMe) { this.isFollowingMe = isFollowingMe; }
    public List<?> getRelatedFriends() { return relatedFriends; }
    public void setRelatedFriends(List<?> relatedFriends) { this.relatedFriends = relatedFriends; }
    public boolean isRecJoint() { return isRecJoint; }
    public void setRecJoint(boolean recJoint) { isRecJoint = recJoint; }
    public boolean isFb() { return isFb; }
    public void setFb(boolean fb) { isFb = fb; }
    public boolean isContact() { return isContact; }
    public void setContact(boolean contact) { isContact = contact; }
    public boolean isFbAuth() { return isFbAuth; }
    public void setFbAuth(boolean fbAuth) { isFbAuth = fbAuth; }
    public boolean isContactAuth() { return isContactAuth; }
    public void setContactAuth(boolean contactAuth) { isContactAuth = contactAuth; }
    public boolean isReplace() { return isReplace; }
    public void setReplace(boolean replace) { isReplace = replace; }
    public String getImpressionId() { return mImpressionId; }
    public void setmImpressionId(String impressionId) { mImpressionId = impressionId; }
    public String getMLogExtra() { return mLogExtra; }
    public void setMLogExtra(String logExtra) { mLogExtra = logExtra; }
}
