/*
 * A channel or category entry that Gson fills from server JSON and that can be passed through a
 * Parcel, including its nested sub-categories. Identity depends only on the category string:
 * equals and hashCode both ignore the other fields. The Parcel constructor and writeToParcel must
 * move the same fields in the same order.
 */
package com.ss.android.application.article.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryItem extends ChannelBase implements Parcelable {
  /**
   * Shared placeholder whose category and name are empty strings; it is built through the
   * two-string constructor.
   */
  public static final CategoryItem EMPTY = new CategoryItem("", "");
  public static final String VIDEO_PLAYER_MODE_LIVE_VIDEO = "live_video";
  @SerializedName("category") public String category;
  @SerializedName("category_parameter") public String category_parameter;
  @SerializedName("sub_categories") public List<CategoryItem> subCategoryList;
  @SerializedName("default_add") public boolean default_add;
  @SerializedName("list_style") public String list_style = "default";
  @SerializedName("name") public String name;
  @SerializedName("enable_edit") public boolean enable_edit = true;
  @SerializedName("web_url") public String web_url;
  @SerializedName("description") public String description;
  @SerializedName("video_player_mode") public String video_player_mode = "default";
  @SerializedName("config_mark") public String config_mark = "general";
  @SerializedName("showIndicator") public boolean showIndicator = false;
  @SerializedName("icon_url") public String icon_url;
  @SerializedName("config_extra") public CategoryConfigExtra configExtra;

  public boolean isNew = false;
  public int mSubCategoryPos = -1;

  public static final Creator<CategoryItem> CREATOR = new Creator<CategoryItem>() {
    @Override
    public CategoryItem createFromParcel(Parcel in) {
      return new CategoryItem(in);
    }

    @Override
    public CategoryItem[] newArray(int size) {
      return new CategoryItem[size];
    }
  };

  @Override
  public String toString() {
    return "BuzzTopicCategoryDataItem{"
        + "category='"
        + category
        + '\''
        + ", name='"
        + name
        + '\''
        + ", default_add='"
        + default_add
        + '\''
        + ", channelType="
        + channelType
        + '}';
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof CategoryItem)) {
      return false;
    } else {
      // Two items are equal when their category strings match; name, style and all other fields
      // are ignored.
      return ((CategoryItem) o).category.equals(category);
    }
  }

  @Override
  public int hashCode() {
    // Hashes only category, which keeps it consistent with equals, so a set or map holds one entry
    // per category.
    return category == null ? 0 : category.hashCode();
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them. icon_url, description, isNew and
   * mSubCategoryPos are not in the parcel, so they come back as null, false and -1.
   */
  public CategoryItem(Parcel in) {
    category = in.readString();
    category_parameter = in.readString();
    default_add = in.readByte() != 0;
    list_style = in.readString();
    name = in.readString();
    enable_edit = in.readByte() != 0;
    web_url = in.readString();
    video_player_mode = in.readString();
    config_mark = in.readString();
    showIndicator = in.readByte() != 0;
    // A null configExtra written by writeParcelable comes back as null.
    configExtra = in.readParcelable(CategoryConfigExtra.class.getClassLoader());
    // Nested sub-categories are rebuilt recursively through this class's CREATOR.
    subCategoryList = in.createTypedArrayList(CategoryItem.CREATOR);
  }

  public CategoryItem(String categoryParam, String name) {
    // Passes empty strings for web_url and list_style, so list_style ends up as "" and not the
    // field default "default".
    this(categoryParam, name, "", "");
  }

  public CategoryItem(String category, String name, String web_url, String list_style) {
    this.category = category;
    this.name = name;
    this.web_url = web_url;
    this.list_style = list_style;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order here must match the read order in the Parcel constructor.
    dest.writeString(category);
    dest.writeString(category_parameter);
    dest.writeByte((byte) (default_add ? 1 : 0));
    dest.writeString(list_style);
    dest.writeString(name);
    dest.writeByte((byte) (enable_edit ? 1 : 0));
    dest.writeString(web_url);
    dest.writeString(video_player_mode);
    dest.writeString(config_mark);
    dest.writeByte((byte) (showIndicator ? 1 : 0));
    dest.writeParcelable(configExtra, flags);
    dest.writeTypedList(subCategoryList);
  }
}
