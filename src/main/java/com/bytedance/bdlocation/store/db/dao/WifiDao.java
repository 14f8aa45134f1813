/*
 * Room access to stored wifi lists, which are removed singly, by list, or all at once.
 */
package com.bytedance.bdlocation.store.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.bytedance.bdlocation.store.db.entity.WifiEntity;

import java.util.List;

/**
 * The wifi lists kept in wifi_data.
 */
@Dao
public interface WifiDao {
    /**
     * A duplicate unique id throws here, because this insert does not replace.
     */
    @Insert
    void insert(WifiEntity entity);

    @Delete
    void deleteWifiInfo(WifiEntity entity);

    @Delete
    void deleteWifiInfos(List<WifiEntity> list);

    @Query("DELETE FROM wifi_data")
    void delete();

    @Query("select * from wifi_data")
    List<WifiEntity> getAllWifiInfos();

    @Query("select count(*) from wifi_data")
    int getSize();
}
