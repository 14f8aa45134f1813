/*
 * A Room database holding UgcMakePostGuidePopRecord rows under schema version 1, with schema
 * export off. One instance is built when the companion object is first loaded, using the
 * application context.
 */
package com.bytedance.i18n.business.ugc.guide

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.bytedance.i18n.sdk.context.AppContextHolder

@Database(entities = [UgcMakePostGuidePopRecord::class], version = 1, exportSchema = false)
abstract class UgcMakePostGuidePopRecordDB : RoomDatabase() {
    abstract fun getPopRecordDao(): UgcMakePostGuidePopRecordDao

    companion object {
        /**
         * Every caller gets the same instance, so all callers share one Room database.
         */
        fun getInstance() = INSTANCE

        private val INSTANCE = Room.databaseBuilder(
            AppContextHolder.getInstance().getAppContext(),
            UgcMakePostGuidePopRecordDB::class.java,
            "ugc_make_post_guide_pop_record"
        ).build()
    }
}
