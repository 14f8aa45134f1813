/*
 * Room row that holds one location as a string under a unique id the caller chooses.
 */
package com.bytedance.bdlocation.store.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of location_data; collectTime is the time it was made (ms).
 */
@Entity(tableName = "location_data")
public class LocationEntity {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "unique_id")
    public String uniqueId;

    @ColumnInfo(name = "location_info")
    public String locationData;

    /**
     * Orders LocationDao's oldest-first batches and its newest read; because this is wall-clock
     * time, changing the device clock can reorder rows.
     */
    @ColumnInfo(name = "collect_time")
    public long collectTime;

    /**
     * The collect time is stamped at construction, not at insert, so a delayed insert keeps the
     * earlier time.
     */
    public LocationEntity(@NonNull String uniqueId, String locationData) {
        this.uniqueId = uniqueId;
        this.locationData = locationData;
        this.collectTime = System.currentTimeMillis();
    }
}
