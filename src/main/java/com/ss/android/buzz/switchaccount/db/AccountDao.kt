package com.ss.android.buzz.switchaccount.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The stored accounts of the account switcher, newest first.
 */
@Dao
interface AccountDao {
    @Query("DELETE FROM switch_account")
    fun clear()

    /** Stores the account, replacing the one with the same user id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(accountEntity: SwitchAccountEntity)

    @Query("DELETE FROM switch_account WHERE userId = :userId")
    fun delete(userId: Long)

    @Query("SELECT * FROM switch_account ORDER BY updateTime DESC")
    fun getAll(): List<SwitchAccountEntity>

    @Query("SELECT * FROM switch_account WHERE userId = :userId")
    fun getById(userId: Long): SwitchAccountEntity?

    @Query("SELECT COUNT(*) FROM switch_account")
    fun count(): Int
}
