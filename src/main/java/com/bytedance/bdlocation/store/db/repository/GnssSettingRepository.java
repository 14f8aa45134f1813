/*
 * Process-wide singleton that gives access to GnssSettingDao from the shared LocationDatabase.
 * Writes called on the main thread are handed to the disk IO executor and return at once; on any
 * other thread they run synchronously. Reads always run on the caller's thread.
 */
package com.bytedance.bdlocation.store.db.repository;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.bdlocation.Util;
import com.bytedance.bdlocation.store.db.LocationDatabase;
import com.bytedance.bdlocation.store.db.dao.GnssSettingDao;
import com.bytedance.bdlocation.store.db.entity.GnssSettingEntity;
import com.bytedance.bdlocation.utils.AppExecutors;
import com.bytedance.bdlocation.utils.RandomStringUtils;

public class GnssSettingRepository {

    public GnssSettingDao mSettingDao;

    /**
     * Created lazily by getInstance and then shared by all callers.
     */
    public static GnssSettingRepository sInstance;

    /**
     * Runs the query on the calling thread.
     */
    public GnssSettingEntity getLastSetting() {
        return this.mSettingDao.getLastSetting();
    }

    public GnssSettingRepository(Context context) {
        LocationDatabase db = LocationDatabase.getInstance(context);
        mSettingDao = db.gnssSettingDao();
    }

    public static GnssSettingRepository getInstance(Context context) {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building one. Only the first caller's Context is
        // used.
        if (sInstance == null) {
            synchronized (GnssSettingRepository.class) {
                if (sInstance == null) {
                    sInstance = new GnssSettingRepository(context);
                }
            }
        }
        return sInstance;
    }

    public void deleteSetting(final GnssSettingEntity entity) {
        // On the main thread the delete runs later on the disk IO executor, so it may not have
        // happened when this returns.
        if (Util.isMainThread()) {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    mSettingDao.delete(entity);
                }
            });
        } else {
            mSettingDao.delete(entity);
        }
    }


    public void insert(String setting){
        // Null or empty settings are dropped without writing a row.
        if (TextUtils.isEmpty(setting)){
            return ;
        }
        // A new 32-letter random key is used for each call, so repeated inserts add rows instead
        // of replacing the last one.
        final GnssSettingEntity gnssStatusEntity = new GnssSettingEntity(RandomStringUtils.randomAlphabetic(32),setting);
        if (Util.isMainThread()) {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    mSettingDao.insert(gnssStatusEntity);
                }
            });
        } else {
            mSettingDao.insert(gnssStatusEntity);
        }
    }
}
