/*
 * Room database containing only the tab_record table, kept as one process-wide instance that
 * exposes the tab DAO.
 */
package com.bytedance.i18n.ugc.entrance.impl.target

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.bytedance.i18n.sdk.context.AppContextHolder

@Database(
    entities = [TabRecord::class],
    version = 1
)
abstract class UgcEntranceTabDb : RoomDatabase() {
    companion object {
        /**
         * Built when the companion initializes, so AppContextHolder must already hold a context at
         * first access.
         */
        private val instance = Room.databaseBuilder(
            AppContextHolder.getInstance().context,
            UgcEntranceTabDb::class.java,
            "ugc_entrance_tab"
        ).build()

        fun getInstance() = instance
    }

    abstract fun getTabDao(): UgcEntranceTabDao
}
