/*
 * Gson-mapped server response for recommended users. It holds the user list, the paging offset and
 * has_more flag, the expand flag, the following count, the impression ids, the categories, the
 * header and the texts. The two transient fields, loaded and extras, are skipped by Gson and exist
 * only on the client. Several accessors are aliases that read the same field.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

import com.google.gson.annotations.SerializedName;
import com.ss.android.buzz.BuzzUser;

import java.util.LinkedList;

public class KolRecommendResult {

    @SerializedName("users")
    public LinkedList<BuzzUser> mRecommendKOLs;

    @SerializedName("offset")
    public int mOffSet;

    @SerializedName("show_as_expand")
    public boolean mExpandKOLList;

    @SerializedName("has_more")
    public boolean mHasMore;

    @SerializedName("following_count")
    public long followCount;

    /**
     * Starts at -1. Gson builds this class through its no-arg constructor, so the value stays -1
     * when the JSON has no impr_id.
     */
    @SerializedName("impr_id")
    public long imprId = -1L;

    @SerializedName("user_categories_info")
    public UserCategoryGroup userCategoriesInfo;
    @SerializedName("show_auth_card")
    public boolean showAuthCard;

    @SerializedName("session_impr_id")
    public long sessionImprId;

    @SerializedName("head")
    public KolRecommendHead recommendKOLHead;

    @SerializedName("recommend_desc")
    public String recommendDesc;

    @SerializedName("recommend_title")
    public String recommendTitle;

    // extra infos
    public transient boolean loaded;

    // extra info that is not meant to be serialized
    public transient LinkedList<Object> extras = new LinkedList<>();

    /**
     * Returns the live list rather than a copy, so changes made through it alter this result. It
     * is null when the response had no users key.
     */
    public final LinkedList<BuzzUser> getRecommendKOLs() {
        return this.mRecommendKOLs;
    }

    public final int getOffSet() {
        return this.mOffSet;
    }

    /** Whether the follow feed shows the people to follow instead of the feed: the server's expand flag. */
    public final boolean needShowRecommend() {
        return isExpandKOLList();
    }

    public final boolean isExpandKOLList() {
        return this.mExpandKOLList;
    }

    public final long getFollowCount() {
        return this.followCount;
    }

    public final long getImprId() {
        return this.imprId;
    }

    public final UserCategoryGroup getUserCategoriesInfo() {
        return this.userCategoriesInfo;
    }

    public final long getSessionImprId() {
        return this.sessionImprId;
    }

    public final KolRecommendHead getRecommendKOLHead() {
        return this.recommendKOLHead;
    }

    public final String getRecommendDesc() {
        return this.recommendDesc;
    }

    public final String getRecommendTitle() {
        return this.recommendTitle;
    }

    /**
     * Returns the live list. The field initialiser creates it at construction and Gson never fills
     * it, so a parsed result starts with it empty.
     */
    public final LinkedList<Object> getExtras() {
        return this.extras;
    }

    public final boolean isLoaded() {
        return this.loaded;
    }

    public final boolean isHasMore() {
        return this.mHasMore;
    }

    /**
     * Alias of isHasMore; both return mHasMore.
     */
    public final boolean getHasMore() {
        return this.mHasMore;
    }

    /**
     * Alias of isExpandKOLList and needShowRecommend; all three return mExpandKOLList.
     */
    public final boolean getExpandKOLList() {
        return this.mExpandKOLList;
    }

    public final void setImprId(long imprId) {
        this.imprId = imprId;
    }

    public final void setOffSet(int offSet) {
        this.mOffSet = offSet;
    }

    public final void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    /**
     * Gson ignores loaded, so every freshly parsed result reports false until this setter is
     * called.
     */
    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public final void setFollowCount(long followCount) {
        this.followCount = followCount;
    }

    public final void setExpandKOLList(boolean expandKOLList) {
        this.mExpandKOLList = expandKOLList;
    }

    public final void setRecommendDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }

    public final void setHasMore(boolean hasMore) {
        this.mHasMore = hasMore;
    }
}
