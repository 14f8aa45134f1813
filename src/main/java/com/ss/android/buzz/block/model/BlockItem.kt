/*
 * Models the rows of the blocked-users list as a sealed hierarchy: a loading row, a header row and
 * one row per blocked user. Gson fills the user fields from the JSON keys named in the
 * annotations.
 */
package com.ss.android.buzz.block.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ValueChecker

sealed class BlockItem : ValueChecker {
  class LoadingItem() : BlockItem()

  /** The row above the blocked users. */
  class BlockHeaderItem : BlockItem()

  /**
   * Equality compares all six fields, so a user whose name or avatar has changed no longer matches
   * an older copy. The list view relies on this when it finds a row with indexOf before removing
   * it.
   */
  class BlockUser : BlockItem() {
    @SerializedName("user_id")
    var uid: Long = 0

    @SerializedName("user_name")
    var name: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("user_avatar")
    var avatarUrl: String? = null

    @SerializedName("user_auth_info")
    var authorInfoStr: String? = null

    @SerializedName("followers_count")
    var followersCount: Long? = null

    override fun equals(other: Any?): Boolean {
      return when {
        this === other -> true
        other is BlockUser
            && uid == other.uid
            && name == other.name
            && description == other.description
            && avatarUrl == other.avatarUrl
            && authorInfoStr == other.authorInfoStr
            && followersCount == other.followersCount -> true
        else -> false
      }
    }

    /**
     * Mixes each field with the usual multiply-by-31 scheme and counts null as 0, so equal users
     * get equal hashes.
     */
    override fun hashCode(): Int {
      var result = uid.hashCode()
      result = 31 * result + (name?.hashCode() ?: 0)
      result = 31 * result + (description?.hashCode() ?: 0)
      result = 31 * result + (avatarUrl?.hashCode() ?: 0)
      result = 31 * result + (authorInfoStr?.hashCode() ?: 0)
      result = 31 * result + (followersCount?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "BlockUser(uid=$uid, name=$name, description=$description, avatarUrl=$avatarUrl, " +
          "authorInfoStr=$authorInfoStr, followersCount=$followersCount)"
    }
  }
}
