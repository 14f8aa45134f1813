/*
 * Room database holding SwitchAccountEntity rows, with UserInfo columns converted through
 * AccountInfoConverter; schema version 1 is not exported.
 */
package com.ss.android.buzz.switchaccount.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.bytedance.i18n.sdk.context.AppContextHolder

@Database(entities = [SwitchAccountEntity::class], version = 1, exportSchema = false)
@TypeConverters(AccountInfoConverter::class)
abstract class SwitchAccountDatabase : RoomDatabase() {

    companion object {
        /**
         * The database is built once, on the first getDatabase call and under a lock, and every
         * later caller shares it.
         */
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(
                AppContextHolder.getInstance().getContext(),
                SwitchAccountDatabase::class.java,
                "buzz_switch_account.db"
            ).build()
        }

        fun getDatabase() = instance
    }

    abstract fun getAccountDao(): AccountDao
}
