/*
 * Singleton access to WifiDao over the shared LocationDatabase. Inserting a list and clearing the
 * table go to the disk IO executor when called on the main thread, and otherwise run inline.
 * Listing and counting run on the caller's thread.
 */
package com.bytedance.bdlocation.store.db.repository;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.bdlocation.Util;
import com.bytedance.bdlocation.store.db.LocationDatabase;
import com.bytedance.bdlocation.store.db.dao.WifiDao;
import com.bytedance.bdlocation.store.db.entity.WifiEntity;
import com.bytedance.bdlocation.utils.AppExecutors;
import com.bytedance.bdlocation.utils.RandomStringUtils;

import java.util.List;

public class WifiRepository {

    public WifiDao mWifiDao;

    public static WifiRepository sInstance;

    /**
     * Reads every row synchronously on the calling thread.
     */
    public List<WifiEntity> getAllWifiInfos() {
        return mWifiDao.getAllWifiInfos();
    }

    public int getSize() {
        return mWifiDao.getSize();
    }

    /**
     * Clears every row in wifi_data, not just one entity; on the main thread the clear is queued
     * and may not have happened when this returns.
     */
    public void deleteWifiList() {
        if (Util.isMainThread()) {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    mWifiDao.delete();
                }
            });
        } else {
            mWifiDao.delete();
        }
    }

    public WifiRepository(Context context) {
        LocationDatabase db = LocationDatabase.getInstance(context);
        mWifiDao = db.wifiDao();
    }

    /**
     * Double-checked lazy creation; only the first caller's Context builds the instance.
     */
    public static WifiRepository getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WifiRepository.class) {
                if (sInstance == null) {
                    sInstance = new WifiRepository(context);
                }
            }
        }
        return sInstance;
    }

    public void insertWifiList(String wifiList) {
        // Null or empty lists are not stored.
        if (TextUtils.isEmpty(wifiList)) {
            return;
        }
        // A fresh 32-letter random key per call, so each non-empty list becomes a separate row.
        final WifiEntity wifiEntity = new WifiEntity(RandomStringUtils.randomAlphabetic(32), wifiList);
        if (Util.isMainThread()) {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    mWifiDao.insert(wifiEntity);
                }
            });
        } else {
            mWifiDao.insert(wifiEntity);
        }
    }
}
