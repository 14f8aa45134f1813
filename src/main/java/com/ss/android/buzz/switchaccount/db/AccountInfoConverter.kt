/*
 * Room type converter that stores a UserInfo as a Gson JSON string.
 */
package com.ss.android.buzz.switchaccount.db

import android.text.TextUtils
import androidx.room.TypeConverter
import com.ss.android.buzz.switchaccount.UserInfo
import com.ss.android.utils.GsonProvider
import org.json.JSONObject

class AccountInfoConverter {

    @TypeConverter
    fun fromJson(string: String?): UserInfo? {
        // Null and empty strings both read back as null, which matches toJson writing an empty
        // string for a null UserInfo.
        return if (TextUtils.isEmpty(string)) {
            null
        } else {
            GsonProvider.getGson().fromJson(string, UserInfo::class.java)
        }
    }

    @TypeConverter
    fun toJson(accountInfo: UserInfo?): String {

        return if (accountInfo != null) JSONObject(GsonProvider.getGson().toJson(accountInfo)).toString() else ""
    }
}
