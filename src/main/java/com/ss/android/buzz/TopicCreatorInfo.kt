/*
 * Carries a topic's creator as an optional BuzzUser plus an optional URL, parsed by Gson from
 * "user" and "open_url" and passed as a Parcelable. The nested user goes behind an int marker and
 * is rebuilt by BuzzUser.CREATOR, while the URL string is written last and read last.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public class TopicCreatorInfo(@SerializedName("user") @JvmField public val founderUserInfo : BuzzUser? = null, @SerializedName("open_url") @JvmField public val url : String? = null) : Parcelable
{
	public final fun getFounderUserInfo() : BuzzUser?
	{
		return founderUserInfo
	}

	public final fun getUrl() : String?
	{
		return url
	}

	public override final fun describeContents() : Int
	{
		return 0
	}

	public override final fun writeToParcel(parcel : Parcel, flags : Int)
	{
		var founderUserInfo = founderUserInfo
		if (founderUserInfo != null)
		{
		parcel.writeInt(1)
		founderUserInfo.writeToParcel(parcel, 0)
		}
		else
		{
		parcel.writeInt(0)
		}
		parcel.writeString(url)
	}

	public companion object TopicCreatorInfoCompanion
	{
		@JvmField public val CREATOR : Parcelable.Creator<TopicCreatorInfo> = TopicCreatorInfoCreator()
	}

	public class TopicCreatorInfoCreator : Parcelable.Creator<TopicCreatorInfo>
	{
		public override final fun createFromParcel(parcel : Parcel) : TopicCreatorInfo
		{
			// The marker is read before the user and the URL after it, matching writeToParcel; a
			// marker of 0 gives a null user.
			return TopicCreatorInfo(if (parcel.readInt() != 0) BuzzUser.CREATOR.createFromParcel(parcel) else null, parcel.readString())
		}

		public override final fun newArray(size : Int) : Array<TopicCreatorInfo?>
		{
			return arrayOfNulls(size)
		}
	}
}
