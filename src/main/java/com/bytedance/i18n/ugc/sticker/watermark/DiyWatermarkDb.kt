/*
 * Room database of WatermarkRecord rows, reached through one shared instance and its WatermarkDao.
 */
package com.bytedance.i18n.ugc.sticker.watermark

import androidx.room.Room
import androidx.room.RoomDatabase
import com.ss.android.article.ugc.depend.UgcDependencies

abstract class DiyWatermarkDb : RoomDatabase() {

    abstract fun watermarkDao(): WatermarkDao

    companion object {

        /**
         * Built once, when the companion is first used, under the name ugc_diy_watermark.
         */
        val instance: DiyWatermarkDb = Room.databaseBuilder(
            UgcDependencies.instance().appContext,
            DiyWatermarkDb::class.java,
            "ugc_diy_watermark"
        ).build()
    }
}
