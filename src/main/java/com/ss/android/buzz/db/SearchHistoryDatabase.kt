package com.ss.android.buzz.db

import androidx.room.Room
import androidx.room.RoomDatabase
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * The search_history table that SearchHistoryDaoImpl reads and writes.
 */
abstract class SearchHistoryDatabase : RoomDatabase() {

    abstract fun searchHistoryDao(): SearchHistoryDao

    companion object {
        val instance: SearchHistoryDatabase by lazy {
            Room.databaseBuilder(
                AppContextHolder.getInstance().getAppContext(),
                SearchHistoryDatabase::class.java,
                "search_history"
            ).fallbackToDestructiveMigration().build()
        }
    }
}

/**
 * Bound as the SearchHistoryDao service; every call goes to the database's DAO.
 */
@ServiceBinding(SearchHistoryDao::class)
class SearchHistoryDaoDelegate : SearchHistoryDao by SearchHistoryDatabase.instance.searchHistoryDao()
