/*
 * Models one comment. It is filled from a JSON object by parseFromJson, or by Gson through the
 * @SerializedName keys, and it can be passed around as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, ending with two count-prefixed lists of
 * images and rich spans. Every field mixed into hashCode is also compared in equals, so equal
 * objects always have equal hashes, even though equals checks a few more fields.
 */
package com.ss.android.application.article.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.ss.android.buzz.BzImage;
import com.ss.android.buzz.RichSpan.RichSpanItem;
import com.ss.android.utils.GsonProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentItem implements Parcelable {

    @SerializedName("id")
    public long mId;
    @SerializedName("user_name")
    public String mUserName;
    @SerializedName("create_time")
    public long mPublishTime;
    @SerializedName("text")
    public String mContent;
    @SerializedName("platform")
    public String mPlatform;
    @SerializedName("user_profile_image_url")
    public String mAvatar;
    @SerializedName("user_verified")
    public boolean mUserVerified;
    @SerializedName("user_id")
    public long mUserId;
    @SerializedName("live_room_id")
    public long mLiveRoomId = 0;
    @SerializedName("pendant")
    public String mPendant;
    @SerializedName("user_profile_url")
    public String mUserProfileUrl;
    @SerializedName("digg_count")
    public int mDiggCount;
    @SerializedName("anonymous_digg_count")
    public int mAnonymousDiggCount;
    @SerializedName("bury_count")
    public int mBuryCount;
    @SerializedName("user_digg")
    public boolean mUserDigg;
    @SerializedName("user_bury")
    public boolean mUserBury;
    @SerializedName("group_id")
    public long mGroupId;
    @SerializedName("item_id")
    public long mItemId;
    @SerializedName("aggr_type")
    public int mAggrType;
    /**
     * parseFromJson does not set this field, but it is parceled and is part of equals and
     * hashCode.
     */
    public String key;
    @SerializedName("reply_count")
    public int mCommentCount;

    @SerializedName("reply_to_comment_id")
    public long mReplyId;
    @SerializedName("reply_index")
    public int mReplyIndex;
    @SerializedName("is_crawled")
    public int isCrawled;
    @SerializedName("status")
    public int mStatus;
    @SerializedName("user_auth_info")
    public String mUserAuthInfo;
    @SerializedName("author_tag")
    public String mAuthorTag;
    /**
     * This field, mImprItem and canDeleteComment are not parsed by parseFromJson, not parceled and
     * not compared, so they are lost across a Parcel round trip.
     */
    public String mCommentPosition;
    public ImpressionItem mImprItem;
    public boolean canDeleteComment;

    @SerializedName("image_list")
    public List<BzImage> mImageList;
    @SerializedName("rich_contents")
    public List<RichSpanItem> mRichContents;

    /**
     * Leaves every field at its default until parseFromJson or direct assignment fills it.
     */
    public CommentItem() {
    }

    @Override
    public int hashCode() {
        // Each long is folded into an int by xor-ing its high and low halves. For example, mId =
        // 2^32 + 1 gives (2^32 + 1) ^ 1 = 2^32, which casts to 0.
        int result = (int) (mId ^ (mId >>> 32));
        // Each later step multiplies by 31 and adds the next field's hash. A null reference adds
        // 0.
        result = 31 * result + (mUserName != null ? mUserName.hashCode() : 0);
        result = 31 * result + (int) (mPublishTime ^ (mPublishTime >>> 32));
        result = 31 * result + (mContent != null ? mContent.hashCode() : 0);
        result = 31 * result + (mPlatform != null ? mPlatform.hashCode() : 0);
        result = 31 * result + (mAvatar != null ? mAvatar.hashCode() : 0);
        result = 31 * result + (mUserVerified ? 1 : 0);
        result = 31 * result + (int) (mUserId ^ (mUserId >>> 32));
        result = 31 * result + (int) (mLiveRoomId ^ (mLiveRoomId >>> 32));
        result = 31 * result + (mUserProfileUrl != null ? mUserProfileUrl.hashCode() : 0);
        result = 31 * result + mDiggCount;
        result = 31 * result + mAnonymousDiggCount;
        result = 31 * result + mBuryCount;
        result = 31 * result + (mUserDigg ? 1 : 0);
        result = 31 * result + (mUserBury ? 1 : 0);
        result = 31 * result + (int) (mGroupId ^ (mGroupId >>> 32));
        result = 31 * result + (int) (mItemId ^ (mItemId >>> 32));
        result = 31 * result + mAggrType;
        result = 31 * result + (key != null ? key.hashCode() : 0);
        result = 31 * result + mCommentCount;
        result = 31 * result + (int) (mReplyId ^ (mReplyId >>> 32));
        result = 31 * result + mReplyIndex;
        result = 31 * result + isCrawled;
        result = 31 * result + mStatus;
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mId);
        dest.writeString(this.mUserName);
        dest.writeLong(this.mPublishTime);
        dest.writeString(this.mContent);
        dest.writeString(this.mPlatform);
        dest.writeString(this.mAvatar);
        // Booleans are written as one byte each, 1 or 0, matching readByte() != 0 in the
        // constructor.
        dest.writeByte(this.mUserVerified ? (byte) 1 : (byte) 0);
        dest.writeLong(this.mUserId);
        dest.writeLong(this.mLiveRoomId);
        dest.writeString(this.mUserProfileUrl);
        dest.writeInt(this.mDiggCount);
        dest.writeInt(this.mAnonymousDiggCount);
        dest.writeInt(this.mBuryCount);
        dest.writeByte(this.mUserDigg ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mUserBury ? (byte) 1 : (byte) 0);
        dest.writeLong(this.mGroupId);
        dest.writeLong(this.mItemId);
        dest.writeInt(this.mAggrType);
        dest.writeString(this.key);
        dest.writeInt(this.mCommentCount);
        dest.writeLong(this.mReplyId);
        dest.writeInt(this.mReplyIndex);
        dest.writeInt(this.isCrawled);
        dest.writeInt(this.mStatus);
        dest.writeString(this.mUserAuthInfo);
        dest.writeString(this.mAuthorTag);

        // Each list is written as a count followed by that many parcelables. A null list writes
        // count 0, which the reader cannot tell apart from an empty list.
        if (this.mImageList != null) {
            dest.writeInt(this.mImageList.size());
            for (BzImage image : this.mImageList) {
                dest.writeParcelable(image, flags);
            }
        } else {
            dest.writeInt(0);
        }

        if (this.mRichContents != null) {
            dest.writeInt(this.mRichContents.size());
            for (RichSpanItem rs : this.mRichContents) {
                dest.writeParcelable(rs, flags);
            }
        } else {
            dest.writeInt(0);
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding or moving a write without
     * the matching read shifts every later value.
     */
    public CommentItem(Parcel in) {
        this.mId = in.readLong();
        this.mUserName = in.readString();
        this.mPublishTime = in.readLong();
        this.mContent = in.readString();
        this.mPlatform = in.readString();
        this.mAvatar = in.readString();
        this.mUserVerified = in.readByte() != 0;
        this.mUserId = in.readLong();
        this.mLiveRoomId = in.readLong();
        this.mUserProfileUrl = in.readString();
        this.mDiggCount = in.readInt();
        this.mAnonymousDiggCount = in.readInt();
        this.mBuryCount = in.readInt();
        this.mUserDigg = in.readByte() != 0;
        this.mUserBury = in.readByte() != 0;
        this.mGroupId = in.readLong();
        this.mItemId = in.readLong();
        this.mAggrType = in.readInt();
        this.key = in.readString();
        this.mCommentCount = in.readInt();
        this.mReplyId = in.readLong();
        this.mReplyIndex = in.readInt();
        this.isCrawled = in.readInt();
        this.mStatus = in.readInt();
        this.mUserAuthInfo = in.readString();
        this.mAuthorTag = in.readString();

        int size = in.readInt();
        // A count of 0 restores null, so an empty image list comes back as null.
        if (size > 0) {
            List<BzImage> tempList = new ArrayList<>(size);
            for (int i=0; i<size; ++i) {
                // Each element is read with BzImage's class loader so the parcelable class can be
                // found while unparceling.
                tempList.add((BzImage) in.readParcelable(BzImage.class.getClassLoader()));
            }
            this.mImageList = tempList;
        } else {
            this.mImageList = null;
        }

        size = in.readInt();
        // There is no else branch here. With count 0, mRichContents keeps its field default, which
        // is null for a newly built object.
        if (size > 0) {
            List<RichSpanItem> tempList = new ArrayList<>(size);
            for (int i=0; i<size; ++i) {
                tempList.add((RichSpanItem) in.readParcelable(RichSpanItem.class.getClassLoader()));
            }
            this.mRichContents = tempList;
        }
    }

    /**
     * The static factory the Parcelable mechanism needs; it rebuilds each instance through the
     * Parcel constructor.
     */
    public static final Creator<CommentItem> CREATOR = new Creator<CommentItem>() {
        @Override
        public CommentItem createFromParcel(Parcel source) {
            return new CommentItem(source);
        }

        @Override
        public CommentItem[] newArray(int size) {
            return new CommentItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites fields from the given object. It throws JSONException when neither "id" nor
     * "comment_id" exists, when "text" is missing, or when "image_list" or one of its entries has
     * the wrong JSON type. Fields assigned before a throw stay set.
     */
    public void parseFromJson(JSONObject object) throws JSONException {
        // When both keys are present, "id" wins.
        if (object.has("id")) {
            this.mId = object.getLong("id");
        } else if (object.has("comment_id")) {
            this.mId = object.getLong("comment_id");
        } else {
            throw new JSONException("must have comment id");
        }
        this.mGroupId = object.optLong("group_id");
        this.mItemId = object.optLong("item_id");
        this.mAggrType = object.optInt("aggr_type");
        this.mPublishTime = object.optLong("create_time");
        this.mUserName = object.optString("user_name");
        // optString returns "" for a missing key, so an absent or empty user_name falls back to
        // screen_name.
        if (StringUtils.isEmpty(this.mUserName)) {
            this.mUserName = object.optString("screen_name");
        }
        this.mContent = object.getString("text");
        this.mAvatar = object.optString("user_profile_image_url");
        if (StringUtils.isEmpty(this.mAvatar)) { this.mAvatar = object.optString("avatar_url"); }
        this.mPlatform = object.optString("platform");
        this.mUserVerified = object.optBoolean("user_verified");
        this.mUserAuthInfo = object.optString("user_auth_info");

        if (object.has("image_list")) {
            JSONArray imageArray = object.getJSONArray("image_list");
            int imageCount = imageArray.length();
            List<BzImage> tempList = new ArrayList<>(imageCount);
            for (int i=0; i<imageCount; ++i) {
                JSONObject bzImageObj = imageArray.getJSONObject(i);
                // Each entry is turned back into a string and handed to the shared Gson instance.
                // Unlike rich_contents below, no error here is caught, so a failure aborts the
                // whole call.
                tempList.add(GsonProvider.getInstance().fromJson(bzImageObj.toString(), BzImage.class));
            }
            this.mImageList = tempList;
        } else {
            // A missing key sets null, replacing any list left from an earlier parse.
            this.mImageList = null;
        }

        if (object.has("rich_contents")) {
            JSONArray imageArray = object.getJSONArray("rich_contents");
            int count = imageArray.length();
            List<RichSpanItem> tempList = new ArrayList<>(count);
            // parsing stops at the first invalid item, keeping the ones read so far
            try {
                for (int i=0; i<count; ++i) {
                    JSONObject richSpanObj = imageArray.getJSONObject(i);
                    tempList.add(GsonProvider.getInstance().fromJson(richSpanObj.toString(), RichSpanItem.class));
                }
            }catch (Exception e) {
            }
            this.mRichContents = tempList;
        } else {
            this.mRichContents = null;
        }

        this.mUserId = object.optLong("user_id");
        this.mLiveRoomId = object.optLong("live_room_id");
        this.mUserProfileUrl = object.optString("user_profile_url");
        this.mCommentCount = object.optInt("reply_count");
        this.mDiggCount = object.optInt("digg_count");
        this.mAnonymousDiggCount = object.optInt("anonymous_digg_count");
        this.mBuryCount = object.optInt("bury_count");
        // Both flags are read as ints, so any positive value counts as true and 0 or a missing key
        // as false.
        this.mUserDigg = object.optInt("user_digg") > 0;
        this.mUserBury = object.optInt("user_bury") > 0;
        this.mReplyId = object.optLong("reply_to_comment_id");
        this.mReplyIndex = object.optInt("reply_index");
        this.isCrawled = object.optInt("is_crawled");
        this.mStatus = object.optInt("status");

        // Keeps the count consistent with the user's own digg. user_digg 1 with digg_count 0 gives
        // mDiggCount 1, while digg_count 5 stays 5.
        if (this.mUserDigg && this.mDiggCount <= 0) {
            this.mDiggCount = 1;
        }

        this.mAuthorTag = object.optString("author_tag");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommentItem that = (CommentItem) o;

        // Primitives are compared first, then nullable references, where two nulls count as equal.
        if (mId != that.mId) return false;
        if (mPublishTime != that.mPublishTime) return false;
        if (mUserVerified != that.mUserVerified) return false;
        if (mUserId != that.mUserId) return false;
        if (mLiveRoomId != that.mLiveRoomId) return false;
        if (mDiggCount != that.mDiggCount) return false;
        if (mAnonymousDiggCount != that.mAnonymousDiggCount) return false;
        if (mBuryCount != that.mBuryCount) return false;
        if (mUserDigg != that.mUserDigg) return false;
        if (mUserBury != that.mUserBury) return false;
        if (isCrawled != that.isCrawled) return false;
        if (mStatus != that.mStatus) return false;
        if (mGroupId != that.mGroupId) return false;
        if (mItemId != that.mItemId) return false;
        if (mAggrType != that.mAggrType) return false;
        if (mCommentCount != that.mCommentCount) return false;
        if (mReplyId != that.mReplyId) return false;
        if (mReplyIndex != that.mReplyIndex) return false;
        if (mUserName != null ? !mUserName.equals(that.mUserName) : that.mUserName != null)
            return false;
        if (mContent != null ? !mContent.equals(that.mContent) : that.mContent != null)
            return false;
        if (mPlatform != null ? !mPlatform.equals(that.mPlatform) : that.mPlatform != null)
            return false;
        if (mAvatar != null ? !mAvatar.equals(that.mAvatar) : that.mAvatar != null)
            return false;
        if (mUserProfileUrl != null ? !mUserProfileUrl.equals(that.mUserProfileUrl) : that.mUserProfileUrl != null)
            return false;
        if (mUserAuthInfo != null ? !mUserAuthInfo.equals(that.mUserAuthInfo) : that.mUserAuthInfo != null)
            return false;
        // Lists are compared element by element through each element's own equals.
        if (mImageList != null ? !mImageList.equals(that.mImageList) : that.mImageList != null)
            return false;
        if (mRichContents != null ? !mRichContents.equals(that.mRichContents) : that.mRichContents != null)
            return false;
        return key != null ? key.equals(that.key) : that.key == null;

    }
}
