package com.bytedance.i18n.ugc.entrance.impl.target

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * Reads and writes the tab each user last chose, one tab_record row per uid.
 */
@Dao
interface UgcEntranceTabDao {
    @Query("SELECT * FROM tab_record WHERE uid = :uid")
    fun getByUid(uid: String): TabRecord?

    @Query("UPDATE tab_record SET tab = :tab WHERE uid = :uid")
    fun updateTab(tab: Int, uid: String)

    @Insert
    fun insert(record: TabRecord)
}
