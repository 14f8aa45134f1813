/*
 * Room access to collected locations: the oldest rows come out in batches ordered by collect time,
 * and the newest comes out alone.
 */
package com.bytedance.bdlocation.store.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.bytedance.bdlocation.store.db.entity.LocationEntity;

import java.util.List;

/**
 * The locations kept in location_data.
 */
@Dao
public interface LocationDao {
    /**
     * This insert uses Room's default conflict handling, so a duplicate unique id throws instead
     * of replacing the row.
     */
    @Insert
    void insert(LocationEntity entity);

    @Delete
    void delete(List<LocationEntity> list);

    /**
     * SQLite returns no rows for a limit of 0 and every row for a negative limit.
     */
    @Query("select * from location_data order by collect_time asc limit :limit")
    List<LocationEntity> getLocationData(long limit);

    /**
     * Null when the table holds no rows.
     */
    @Query("select * from location_data order by collect_time desc limit 1")
    LocationEntity getLatestLocationData();

    @Query("select count(*) from location_data")
    int getSize();
}
