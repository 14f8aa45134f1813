/*
 * Describes one tab, parsed by Gson from the SerializedName keys and moved between components as a
 * Parcelable. Most string fields get non-null defaults when the constructor is called without
 * them, and getAlias replaces a null alias with a fixed fallback. writeToParcel and
 * TabInfoCreator.createFromParcel share one field order, and both must keep it.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public class TabInfo(@SerializedName("tab_name") @JvmField public var name : String? = "Popular", @SerializedName("category") @JvmField public var category : String? = "392", @SerializedName("category_alias") @JvmField public var _alias : String? = "392", @SerializedName("sort_type") @JvmField public var sortType : String? = "0", @SerializedName("tab_name_en") @JvmField public var tabNameEn : String? = "Popular", @SerializedName("live_id") @JvmField public var liveId : String? = null, @SerializedName("extra") @JvmField public var extra : Extra? = null, @SerializedName("tab_style") @JvmField public var tabStyle : Int = 0) : Parcelable
{
	public final fun getName() : String?
	{
		return name
	}

	public final fun getCategory() : String?
	{
		return category
	}

	// The tab's id: the category that its feed shows.
	public val tabId : String?
		get() = category

	public final fun getSortType() : String?
	{
		return sortType
	}

	public final fun getTabNameEn() : String?
	{
		return tabNameEn
	}

	public final fun getLiveId() : String?
	{
		return liveId
	}

	public final fun getExtra() : Extra?
	{
		return extra
	}

	public final fun getTabStyle() : Int
	{
		return tabStyle
	}

	public final fun getAlias() : String
	{
		// Only the getter substitutes "server_null"; the field itself stays null, and
		// writeToParcel sends that null unchanged.
		return _alias ?: "server_null"
	}

	public override final fun describeContents() : Int
	{
		return 0
	}

	public override final fun writeToParcel(parcel : Parcel, flags : Int)
	{
		parcel.writeString(name)
		parcel.writeString(category)
		parcel.writeString(_alias)
		parcel.writeString(sortType)
		parcel.writeString(tabNameEn)
		parcel.writeString(liveId)
		var extra = extra
		if (extra != null)
		{
		parcel.writeInt(1)
		extra.writeToParcel(parcel, 0)
		}
		else
		{
		parcel.writeInt(0)
		}
		// tabStyle is a non-null Int, so it is written directly with no presence marker, unlike
		// extra above.
		parcel.writeInt(tabStyle)
	}

	public companion object TabInfoCompanion
	{
		@JvmField public val CREATOR : Parcelable.Creator<TabInfo> = TabInfoCreator()
	}

	public class TabInfoCreator : Parcelable.Creator<TabInfo>
	{
		public override final fun createFromParcel(parcel : Parcel) : TabInfo
		{
			// Six readString calls fill name through liveId in order; then the extra marker
			// decides whether Extra.CREATOR reads a nested object, and the last readInt is
			// tabStyle.
			return TabInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() != 0) Extra.CREATOR.createFromParcel(parcel) else null, parcel.readInt())
		}

		public override final fun newArray(size : Int) : Array<TabInfo?>
		{
			return arrayOfNulls(size)
		}
	}
}
