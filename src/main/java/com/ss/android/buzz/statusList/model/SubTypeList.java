/*
 * Wraps the sub_type_list JSON array as a list of forum sub types, which is null when the key is
 * absent.
 */
package com.ss.android.buzz.statusList.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class SubTypeList {
  @SerializedName("sub_type_list")
  public List<ForumSubType> list;

  public final List<ForumSubType> getList() {
    return this.list;
  }
}
