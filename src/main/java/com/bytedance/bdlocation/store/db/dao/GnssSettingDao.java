/*
 * Room access to stored GNSS settings: insert replaces any row with the same unique id, and the
 * read returns only the most recently updated row.
 */
package com.bytedance.bdlocation.store.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.bytedance.bdlocation.store.db.entity.GnssSettingEntity;

/**
 * The GNSS settings kept in gnss_setting_data.
 */
@Dao
public interface GnssSettingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GnssSettingEntity entity);

    @Delete
    void delete(GnssSettingEntity entity);

    /**
     * Returns null when the table is empty.
     */
    @Query("select * from gnss_setting_data order by update_time desc limit 1")
    GnssSettingEntity getLastSetting();
}
