package com.ss.android.buzz.switchaccount.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ss.android.buzz.switchaccount.UserInfo

/**
 * One signed-in account that the user can switch to, keyed by its user id; userInfo is stored as
 * JSON through AccountInfoConverter.
 */
@Entity(tableName = "switch_account")
class SwitchAccountEntity(
    @PrimaryKey var userId: Long = 0,
    var userInfo: UserInfo? = null,
    var updateTime: Long = System.currentTimeMillis()
)
