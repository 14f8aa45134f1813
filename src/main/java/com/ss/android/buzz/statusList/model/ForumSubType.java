/*
 * Holds one forum sub type that Gson reads from JSON: a display value, image, link, key, view and
 * post counts, and a forum id.
 */
package com.ss.android.buzz.statusList.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.buzz.BzImage;

public final class ForumSubType {
  @SerializedName("value")
  public String value;
  @SerializedName("image_uri")
  public BzImage image;
  @SerializedName("link")
  public String link;
  @SerializedName("key")
  public String key;
  /**
   * The counts and the forum id are boxed Longs that stay null when the JSON omits them, so check
   * for null before unboxing.
   */
  @SerializedName("view_count")
  public Long viewCount;
  @SerializedName("post_count")
  public Long postCount;
  @SerializedName("forum_id")
  public Long forumId;

  public final String getValue() {
    return this.value;
  }

  public final BzImage getImage() {
    return this.image;
  }

  public final String getLink() {
    return this.link;
  }

  public final Long getViewCount() {
    return this.viewCount;
  }

  public final Long getPostCount() {
    return this.postCount;
  }

  public final Long getForumId() {
    return this.forumId;
  }

  /** The sub type's id, its forum's. */
  public final Long getId() {
    return this.forumId;
  }
}
