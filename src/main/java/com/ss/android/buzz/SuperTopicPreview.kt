/*
 * Holds one topic preview, with every field nullable, filled by Gson from the snake_case keys in
 * SerializedName and passed between Android components as a Parcelable. writeToParcel flattens the
 * fields in constructor order, and SuperTopicPreviewCreator.createFromParcel reads them back in
 * that same order, so the two must change together. Nullable numbers and the nested BzImage travel
 * behind an int marker. Strings go straight through writeString, which keeps null itself.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public data class SuperTopicPreview(@SerializedName("follower_count") @JvmField public var followerCount : Int? = null, @SerializedName("background") @JvmField public var image : BzImage? = null, @SerializedName("color") @JvmField public var color : String? = null, @SerializedName("description") @JvmField public var description : String? = null, @SerializedName("id") @JvmField public var id : Long? = null, @SerializedName("link") @JvmField public var link : String? = null, @SerializedName("name") @JvmField public var name : String? = null, @SerializedName("online_count") @JvmField public var onlineCount : Int? = null, @SerializedName("share_url") @JvmField public var shareUrl : String? = null, @SerializedName("user_subscription") @JvmField public var userSubscription : Int? = null, @SerializedName("inner_forum_type") @JvmField public var innerForumType : Int? = null, @SerializedName("views_count") @JvmField public var viewsCount : Int? = null, @SerializedName("preview_card_desc") @JvmField public var preCardDesc : String? = null) : Parcelable
{
	public final fun getLink() : String?
	{
		return link
	}

	public override final fun describeContents() : Int
	{
		return 0
	}

	// Field order here is the wire format: reordering, adding or removing a write without the same
	// change in createFromParcel shifts every later read.
	public override final fun writeToParcel(dest : Parcel, flags : Int)
	{
		var followerCount = followerCount
		if (followerCount != null)
		{
		// A primitive int slot cannot hold null, so 1 means a value follows and 0 means nothing
		// follows; for example, followerCount = 5 writes 1 then 5, while null writes only 0.
		dest.writeInt(1)
		dest.writeInt(followerCount)
		}
		else
		{
		dest.writeInt(0)
		}
		var image = image
		if (image != null)
		{
		dest.writeInt(1)
		image.writeToParcel(dest, 0)
		}
		else
		{
		dest.writeInt(0)
		}
		dest.writeString(color)
		dest.writeString(description)
		var id = id
		if (id != null)
		{
		dest.writeInt(1)
		// id is a Long, so it takes a long slot after its int marker and must be read back with
		// readLong.
		dest.writeLong(id)
		}
		else
		{
		dest.writeInt(0)
		}
		dest.writeString(link)
		dest.writeString(name)
		var onlineCount = onlineCount
		if (onlineCount != null)
		{
		dest.writeInt(1)
		dest.writeInt(onlineCount)
		}
		else
		{
		dest.writeInt(0)
		}
		dest.writeString(shareUrl)
		var userSubscription = userSubscription
		if (userSubscription != null)
		{
		dest.writeInt(1)
		dest.writeInt(userSubscription)
		}
		else
		{
		dest.writeInt(0)
		}
		var innerForumType = innerForumType
		if (innerForumType != null)
		{
		dest.writeInt(1)
		dest.writeInt(innerForumType)
		}
		else
		{
		dest.writeInt(0)
		}
		var viewsCount = viewsCount
		if (viewsCount != null)
		{
		dest.writeInt(1)
		dest.writeInt(viewsCount)
		}
		else
		{
		dest.writeInt(0)
		}
		dest.writeString(preCardDesc)
	}

	public companion object SuperTopicPreviewCompanion
	{
		@JvmField public val CREATOR : Parcelable.Creator<SuperTopicPreview> = SuperTopicPreviewCreator()
	}

	public class SuperTopicPreviewCreator : Parcelable.Creator<SuperTopicPreview>
	{
		public override final fun createFromParcel(parcel : Parcel) : SuperTopicPreview
		{
			// Arguments are evaluated left to right, so each readInt marker is consumed just
			// before the value it guards; a marker of 0 yields null and skips reading that value.
			return SuperTopicPreview(if (parcel.readInt() != 0) parcel.readInt() else null, if (parcel.readInt() != 0) BzImage.CREATOR.createFromParcel(parcel) else null, parcel.readString(), parcel.readString(), if (parcel.readInt() != 0) parcel.readLong() else null, parcel.readString(), parcel.readString(), if (parcel.readInt() != 0) parcel.readInt() else null, parcel.readString(), if (parcel.readInt() != 0) parcel.readInt() else null, if (parcel.readInt() != 0) parcel.readInt() else null, if (parcel.readInt() != 0) parcel.readInt() else null, parcel.readString())
		}

		public override final fun newArray(size : Int) : Array<SuperTopicPreview?>
		{
			return arrayOfNulls(size)
		}
	}
}
