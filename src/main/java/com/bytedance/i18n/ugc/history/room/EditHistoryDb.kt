/*
 * Exposes one shared Room database, file "ugc_edit_history", whose DAO callers use for edit
 * history.
 */
package com.bytedance.i18n.ugc.history.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.bytedance.i18n.sdk.context.AppContextHolder

abstract class EditHistoryDb : RoomDatabase(){

    companion object {
        /**
         * Built when the companion is first accessed; the cast throws if AppContextHolder holds no
         * context yet.
         */
        @JvmStatic
        val database: EditHistoryDb = Room.databaseBuilder(AppContextHolder.getInstance().getContext() as Context,
                EditHistoryDb::class.java, "ugc_edit_history").build()
    }

    abstract fun getEditHistoryDao(): EditHistoryDao
}
