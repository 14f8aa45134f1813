package com.ss.android.follow.view.base;

/**
 * What a follow button shows for one user: whether the signed-in user follows them, whether they
 * follow back, and whether the button may be pressed at all.
 */
public class FollowModel {
    private boolean followed;
    private final long userId;
    private final String name;
    private final boolean self;
    private boolean followingMe;
    private boolean followable = true;
    private boolean requested;
    private boolean loading;
    private Object extra;
    private Object authenticationInfo;
    private Object relationType;

    public FollowModel(boolean following, long userId, String name, boolean self) {
        this.followed = following;
        this.userId = userId;
        this.name = name;
        this.self = self;
    }

    public FollowModel(boolean following, long userId, String name) {
        this(following, userId, name, false);
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    /** Whether the signed-in user follows this user. */
    public boolean isFollowed() {
        return followed;
    }

    public boolean isFollowing() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setFollow(boolean followed) {
        this.followed = followed;
    }

    public void setFollowedByMe(boolean followed) {
        this.followed = followed;
    }

    public void updateFollowed(boolean followed) {
        this.followed = followed;
    }

    /** Whether this user follows the signed-in user. */
    public boolean isFollowingMe() {
        return followingMe;
    }

    public void setFollowingMe(boolean followingMe) {
        this.followingMe = followingMe;
    }

    public boolean isFollowBack() {
        return followingMe;
    }

    public void setFollowBack(boolean followBack) {
        this.followingMe = followBack;
    }

    public boolean getFollowable() {
        return followable;
    }

    public void setFollowable(boolean followable) {
        this.followable = followable;
    }

    /** Whether a follow request waits for this user's approval. */
    public boolean requestState() {
        return requested;
    }

    public void setRequested(boolean requested) {
        this.requested = requested;
    }

    /** Whether a follow or unfollow request for this user is on its way. */
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public RelationshipStatus followState() {
        if (followed) {
            return followingMe ? RelationshipStatus.FRIEND : RelationshipStatus.FOLLOWED_BY_ME;
        }
        return followingMe ? RelationshipStatus.FOLLOWING_ME : RelationshipStatus.NONE;
    }

    /** No follow button is shown for the signed-in user's own account. */
    public boolean shouldHide() {
        return self;
    }

    public boolean isHidden() {
        return self;
    }

    public boolean isDisabled() {
        return !followable;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public Object getAuthenticationInfo() {
        return authenticationInfo;
    }

    public void setAuthenticationInfo(Object authenticationInfo) {
        this.authenticationInfo = authenticationInfo;
    }

    public Object getRelationType() {
        return relationType;
    }

    public void updateRelationType(Object relationType) {
        this.relationType = relationType;
    }

    public void setFollowType(Object followType) {
        updateRelationType(followType);
    }
}
