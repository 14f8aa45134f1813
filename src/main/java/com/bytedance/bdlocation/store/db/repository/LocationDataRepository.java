/*
 * Singleton access to LocationDao backed by the shared LocationDatabase. insertLocationInfo and
 * deleteLocationData go through the disk IO executor when called on the main thread, and otherwise
 * run synchronously. getLocationData, getLatestLocationData and getSize query on the caller's
 * thread.
 */
package com.bytedance.bdlocation.store.db.repository;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.bdlocation.Util;
import com.bytedance.bdlocation.store.db.LocationDatabase;
import com.bytedance.bdlocation.store.db.dao.LocationDao;
import com.bytedance.bdlocation.store.db.entity.LocationEntity;
import com.bytedance.bdlocation.utils.AppExecutors;
import com.bytedance.bdlocation.utils.RandomStringUtils;

import java.util.List;

public class LocationDataRepository {

    public LocationDao mLocationDao;

    /**
     * Lazily set by getInstance and shared afterwards.
     */
    public static LocationDataRepository sInstance;

    /**
     * Returns up to limit rows, oldest collect_time first, on the calling thread.
     */
    public List<LocationEntity> getLocationData(long limit) {
        return this.mLocationDao.getLocationData(limit);
    }

    public LocationEntity getLatestLocationData() {
        return this.mLocationDao.getLatestLocationData();
    }

    public int getSize() {
        return this.mLocationDao.getSize();
    }

    public LocationDataRepository(Context context) {
        LocationDatabase db = LocationDatabase.getInstance(context);
        mLocationDao = db.locationDao();
    }

    /**
     * Double-checked creation under the class lock; a Context passed after the first call is
     * ignored.
     */
    public static LocationDataRepository getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LocationDataRepository.class) {
                if (sInstance == null) {
                    sInstance = new LocationDataRepository(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * On the main thread the delete is queued and this returns before it runs; elsewhere it blocks
     * until the transaction ends.
     */
    public void deleteLocationData(final List<LocationEntity> list) {
        if (Util.isMainThread()) {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    mLocationDao.delete(list);
                }
            });
        } else {
            mLocationDao.delete(list);
        }
    }

    public void insertLocationInfo(String locationInfo) {
        // Null or empty input is ignored.
        if (TextUtils.isEmpty(locationInfo)) {
            return;
        }
        // Each row gets a fresh 32-letter random key; because the insert uses OR ABORT, a key
        // collision would make the insert throw.
        final LocationEntity locationEntity = new LocationEntity(RandomStringUtils.randomAlphabetic(32), locationInfo);
        if (Util.isMainThread()) {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    mLocationDao.insert(locationEntity);
                }
            });
        } else {
            mLocationDao.insert(locationEntity);
        }
    }
}
