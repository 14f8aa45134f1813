/*
 * Room row that holds one GNSS setting string under a unique id the caller chooses.
 */
package com.bytedance.bdlocation.store.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of gnss_setting_data; updateTime is the time it was made (ms).
 */
@Entity(tableName = "gnss_setting_data")
public class GnssSettingEntity {
    /**
     * Inserting another entity with this id through GnssSettingDao overwrites the row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "unique_id")
    public String uniqueId;

    @ColumnInfo(name = "setting")
    public String setting;

    @ColumnInfo(name = "update_time")
    public long updateTime;

    /**
     * A row rebuilt with the same id gets a newer updateTime, so after the replacing insert it is
     * the one getLastSetting returns. When Room reads a row back, the column value replaces this
     * time.
     */
    public GnssSettingEntity(@NonNull String uniqueId, String setting) {
        this.uniqueId = uniqueId;
        this.setting = setting;
        this.updateTime = System.currentTimeMillis();
    }
}
