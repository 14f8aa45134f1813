/*
 * Selectable dislike keyword. Gson can fill it from its serialized names, or parseJson can fill it
 * from a JSONObject. parseJson also sets view type 5, which the adapter uses to choose the row's
 * holder.
 */
package com.ss.android.application.article.dislike.feedback;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.SelectableItem;

import org.json.JSONObject;

public class DislikeWord extends SelectableItem {
  @SerializedName("info")
  public JSONObject info;

  @SerializedName("word_type")
  public int word_type;

  @SerializedName("word_str")
  public String word_str;

  @SerializedName("word_id")
  public int word_id;

  @SerializedName("gid")
  public long gid;

  public DislikeWord() {
  }

  /**
   * Equality compares type, id, text and gid. A null word_str equals only another null, and info
   * is ignored.
   */
  @Override
  public boolean equals(Object o) {
    if (! (o instanceof DislikeWord)) {
      return false;
    }

    DislikeWord other = (DislikeWord) o;
    // compare word_type
    if (other.word_type != this.word_type) {
      return false;
    }
    // compare word_id
    if (other.word_id != this.word_id) {
      return false;
    }
    // compare word_str
    if (other.word_str == null ? this.word_str != null : ! other.word_str.equals(this.word_str)) {
      return false;
    }
    // compare gid
    if (other.gid != this.gid) {
      return false;
    }

    return true;
  }

  /**
   * Only keys that are present are copied, so missing keys keep their earlier values. Example:
   * {"word_id": 4} updates word_id alone. A null json throws.
   */
  public void parseJson(JSONObject json) {
    if (json.has("word_type")) {
      this.word_type = json.optInt("word_type");
    }

    if (json.has("word_id")) {
      this.word_id = json.optInt("word_id");
    }

    if (json.has("gid")) {
      this.gid = json.optLong("gid");
    }

    if (json.has("word_str")) {
      this.word_str = json.optString("word_str");
    }

    if (json.has("info")) {
      this.info = json.optJSONObject("info");
    }

    setViewType(5);
  }
}
