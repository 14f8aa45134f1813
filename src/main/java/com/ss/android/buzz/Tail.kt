/*
 * Wraps an optional MoreButton, parsed by Gson from the "more_button" key and passed between
 * components as a Parcelable.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public class Tail(@SerializedName("more_button") @JvmField public var moreButton : MoreButton? = null) : Parcelable
{
	public final fun getMoreButton() : MoreButton?
	{
		return moreButton
	}

	public override final fun describeContents() : Int
	{
		return 0
	}

	public override final fun writeToParcel(parcel : Parcel, flags : Int)
	{
		var moreButton = moreButton
		if (moreButton != null)
		{
		// The 1 or 0 marker tells TailCreator whether to read a nested MoreButton; a null button
		// writes only the 0.
		parcel.writeInt(1)
		moreButton.writeToParcel(parcel, 0)
		}
		else
		{
		parcel.writeInt(0)
		}
	}

	public companion object TailCompanion
	{
		@JvmField public val CREATOR : Parcelable.Creator<Tail> = TailCreator()
	}

	public class TailCreator : Parcelable.Creator<Tail>
	{
		public override final fun createFromParcel(parcel : Parcel) : Tail
		{
			// Reads the marker first; any non-zero value means a MoreButton follows.
			return Tail(if (parcel.readInt() != 0) MoreButton.CREATOR.createFromParcel(parcel) else null)
		}

		public override final fun newArray(size : Int) : Array<Tail?>
		{
			return arrayOfNulls(size)
		}
	}
}
