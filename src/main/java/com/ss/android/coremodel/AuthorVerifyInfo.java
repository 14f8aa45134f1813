package com.ss.android.coremodel;

import com.google.gson.annotations.SerializedName;

/**
 * The verification of an item's author, as the server sends it in user_auth_info.
 */
public class AuthorVerifyInfo {
    @SerializedName("auth_type")
    public String auth_type;
}
