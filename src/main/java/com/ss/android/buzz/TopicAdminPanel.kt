/*
 * Holds one read-only admin panel entry for a topic, parsed by Gson and carried as a Parcelable.
 * The three strings are written directly, and the nullable type goes behind an int marker that
 * TopicAdminPanelCreator reads back in the same order.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public data class TopicAdminPanel(@SerializedName("icon_url") @JvmField public val iconUrl : String? = null, @SerializedName("name") @JvmField public val name : String? = null, @SerializedName("open_url") @JvmField public val openUrl : String? = null, @SerializedName("type") @JvmField public val type : Int? = null) : Parcelable
{
	public final fun getIconUrl() : String?
	{
		return iconUrl
	}

	public final fun getName() : String?
	{
		return name
	}

	public final fun getOpenUrl() : String?
	{
		return openUrl
	}

	public final fun getType() : Int?
	{
		return type
	}

	public override final fun describeContents() : Int
	{
		return 0
	}

	public override final fun writeToParcel(parcel : Parcel, flags : Int)
	{
		parcel.writeString(iconUrl)
		parcel.writeString(name)
		parcel.writeString(openUrl)
		var type = type
		// Writes 1 or 0 first, and the type value follows only when it is non-null; for example,
		// type = 1 writes 1 then 1, while null writes just 0.
		parcel.writeInt(if (type != null)
		{
		1
		}
		else
		{
		0
		})
		if (type != null)
		{
		parcel.writeInt(type)
		}
	}

	public companion object
	{
		@JvmField public val CREATOR : Parcelable.Creator<TopicAdminPanel> = TopicAdminPanelCreator();
		// Named constants for the values 0 and 1; the shown code never compares type against them.
		public const val TOPIC_ADMIN_PANEL_EDIT : Int = 0;
		public const val TOPIC_ADMIN_PANEL_PIN : Int = 1
	}

	public class TopicAdminPanelCreator : Parcelable.Creator<TopicAdminPanel>
	{
		public override final fun createFromParcel(parcel : Parcel) : TopicAdminPanel
		{
			return TopicAdminPanel(parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() != 0) parcel.readInt() else null)
		}

		public override final fun newArray(size : Int) : Array<TopicAdminPanel?>
		{
			return arrayOfNulls(size)
		}
	}
}
