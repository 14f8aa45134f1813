/*
 * Declares the contract for sending profile fields to a login endpoint asynchronously and for
 * checking a URL against an allow list, plus the JSON-mapped request and result shapes. Callers
 * build a LoginUserInfo, call login, and await a LoginResult whose extra carries per-field
 * validation flags and messages.
 */
package com.ss.android.buzz.login

import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Deferred

interface LoginService {

  fun login(loginUserInfo: LoginUserInfo): Deferred<LoginResult>

  class LoginUserInfo(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("avatar_uri")
    val avatarUri: String? = null
  )

  @Suppress("CanBeParameter")
  class LoginResult(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("extra")
    val extra: ProfileValidation?,
    @SerializedName("message")
    val message: String?
  ) {

    // A missing code counts as failure, so a result with code -1 or null is not a success.
    fun isSuccess() = code != null && code == 0

    companion object

    // Gson fills these by reflection, and any field the server omits stays null.
    class ProfileValidation {
      @SerializedName("description_result")
      var descriptionResult: Boolean? = null
      @SerializedName("avatar_result")
      var avatarResult: Boolean? = null
      @SerializedName("name_result")
      var nameResult: Boolean? = null
      @SerializedName("description_message")
      var descriptionErrorMessage: String? = null
      @SerializedName("avatar_message")
      var avatarErrorMessage: String? = null
      @SerializedName("name_message")
      var nameErrorMessage: String? = null
    }

  }

  fun isAllowedUrl(url: String): Boolean

}
