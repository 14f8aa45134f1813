/*
 * Declares the Room database holding the latest-publish and tip tables and exposes one
 * process-wide instance through database, whose dao backs the delegate.
 */
package com.bytedance.i18n.ugc.entrance.impl.guide.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.utils.db.OpenHelperFactoryProvider

@Database(
    entities = [
        UgcLatestPublishEntity::class,
        UgcTipNotifyEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
abstract class UgcGuideTipDatabase : RoomDatabase() {

    abstract fun getDao(): GuideDao

    companion object {

        /**
         * Built once, when the companion is first touched, from the application context with the
         * file name ugc_guide_tip and an open helper factory from OpenHelperFactoryProvider.
         */
        private val instance: UgcGuideTipDatabase = Room.databaseBuilder(
            AppContextHolder.getInstance().context,
            UgcGuideTipDatabase::class.java,
            "ugc_guide_tip"
        )
            .openHelperFactory(OpenHelperFactoryProvider.create("ugc_guide_tip_dao"))
            .build()

        val database: UgcGuideTipDatabase
            get() = UgcGuideTipDatabase.instance
    }
}
