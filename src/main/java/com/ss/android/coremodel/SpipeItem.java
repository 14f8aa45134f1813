package com.ss.android.coremodel;

import android.content.Context;

import com.ss.android.buzz.RichSpan;

import org.json.JSONObject;

/**
 * An item that users act on: its ids, its kind, and the counts and flags of the actions on it
 * (digg, bury, comment, like, favourite), read from the item's JSON by extractFields.
 */
public class SpipeItem extends ItemIdInfo implements CoreModelCallback {
    private final ItemType mItemType;

    public int mDiggCount;
    public int mBuryCount;
    public int mCommentCount;
    public int mLikeCount;
    public int mRepinCount;
    public boolean mUserDigg;
    public boolean mUserBury;
    public boolean mUserRepin;
    public long mUserRepinTime;
    public boolean mUserLike;
    public boolean mBanComment;
    public String displayCommentCount;
    public long mImpressionTimestamp;
    public long mReadTimestamp;
    public String mShareUrl;
    public RichSpan mRichSpan;

    public SpipeItem(ItemType itemType, long groupId) {
        this(itemType, groupId, 0L, 0);
    }

    public SpipeItem(ItemType itemType, long groupId, long itemId, int aggrType) {
        super(groupId, itemId, aggrType);
        mItemType = itemType;
    }

    public ItemType getItemType() {
        return mItemType;
    }

    /** The key that tells this item from others of its kind: its group id. */
    public String getItemKey() {
        return String.valueOf(mGroupId);
    }

    /** Reads the action counts and the user's own actions; a key that the JSON lacks keeps its value. */
    public void extractFields(Context context, JSONObject json) {
        mDiggCount = json.optInt("digg_count", mDiggCount);
        mBuryCount = json.optInt("bury_count", mBuryCount);
        mCommentCount = json.optInt("comment_count", mCommentCount);
        mLikeCount = json.optInt("like_count", mLikeCount);
        mRepinCount = json.optInt("repin_count", mRepinCount);
        mUserDigg = json.optInt("user_digg", mUserDigg ? 1 : 0) == 1;
        mUserBury = json.optInt("user_bury", mUserBury ? 1 : 0) == 1;
        mUserRepin = json.optInt("user_repin", mUserRepin ? 1 : 0) == 1;
        mUserRepinTime = json.optLong("user_repin_time", mUserRepinTime);
    }
}
