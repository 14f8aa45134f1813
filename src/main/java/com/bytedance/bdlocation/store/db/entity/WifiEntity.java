/*
 * Room row that holds one serialized wifi list under a unique id the caller chooses.
 */
package com.bytedance.bdlocation.store.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of wifi_data; collectTime is the time it was made (ms).
 */
@Entity(tableName = "wifi_data")
public class WifiEntity {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "unique_id")
    public String uniqueId;

    @ColumnInfo(name = "wifi_list")
    public String wifiInfos;

    @ColumnInfo(name = "collect_time")
    public long collectTime;

    /**
     * The time is stamped when the object is made; Room overwrites it with the stored column value
     * when the row is read back.
     */
    public WifiEntity(@NonNull String uniqueId, String wifiInfos) {
        this.uniqueId = uniqueId;
        this.wifiInfos = wifiInfos;
        this.collectTime = System.currentTimeMillis();
    }
}
