/*
 * Decides when a type 1 location result should trigger one extra evaluation request, and pairs
 * that request with the device data captured for it. tryEvaluateLocationForAMap is the entry
 * point. For a type 1 location it checks the stored run count and last run time, caches the device
 * data in cacheMap under a fresh millisecond key, records the run and starts a single request
 * carrying that key. A later type 2 or 3 location whose option holds the same key takes the data
 * back out. Counters live in shared preferences reached through sPHelper, which each method
 * creates from BDLocationConfig's context if it is still null.
 */
package com.bytedance.bdlocation.evaluate;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.BDLocationException;
import com.bytedance.bdlocation.client.LocationOption;
import com.bytedance.bdlocation.gnss.GnssSetting;
import com.bytedance.bdlocation.netwok.model.DeviceLocation;
import com.bytedance.bdlocation.netwok.model.DeviceStatus;
import com.bytedance.bdlocation.utils.SharePreferenceHelper;

import java.util.HashMap;
import java.util.Map;

public class IndexEvaluateUtils {

    public final String TAG = "IndexEvaluateUtils";
    /**
     * Preference keys for the number of evaluations already run, the allowed total and interval
     * written by updateSettings, and the last run time in epoch seconds.
     */
    public final String INDEX_EVALUATE_TIMES = "index_evaluate_times";
    public final String INDEX_EVALUATE_ALLOWED_TIMES = "index_evaluate_allowed_times";
    public final String INDEX_EVALUATE_INTERVAL = "index_evaluate_interval";
    public final String LAST_TIME_FOR_INDEX_EVALUATE = "last_time_of_index_evaluate";

    /**
     * Device data waiting for its evaluation result, keyed by the millisecond timestamp string
     * that also travels in the request's LocationOption.
     */
    public final Map<String, SubmitDataCache> cacheMap = new HashMap<>();
    public SharePreferenceHelper sPHelper;

    /**
     * Initialization on Demand Holder
     */
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which getInstance triggers, so JVM class
         * initialization makes the singleton lazy and creates it once.
         */
        public static IndexEvaluateUtils indexEvaluateUtils = new IndexEvaluateUtils();
    }

    public static IndexEvaluateUtils getInstance() {
        return InstanceHolder.indexEvaluateUtils;
    }


    public final BDLocationClient bdLocationClient = new BDLocationClient(TAG);


    /**
     * 可以评估定位的前提：允许的评估总次数为正
     */
    private boolean canEvaluate() {
        // Reads the allowed total from GnssSetting, not from the copy stored by updateSettings;
        // zero or a negative value turns evaluation off.
        return GnssSetting.getInstance().getIndexEvaluateTotalTimes() > 0;
    }


    public long getIndexEvaluateInterval() {
        if (sPHelper == null) {
            sPHelper = SharePreferenceHelper.getInstance(BDLocationConfig.getContext());
        }
        // Defaults to 3600 when nothing has been stored.
        return sPHelper.optLong(INDEX_EVALUATE_INTERVAL, 3600L);
    }

    public int getIndexEvaluateTotalTimes() {
        if (sPHelper == null) {
            sPHelper = SharePreferenceHelper.getInstance(BDLocationConfig.getContext());
        }
        return sPHelper.optInt(INDEX_EVALUATE_ALLOWED_TIMES, 0);
    }


    private IndexEvaluateUtils() {

    }

    private boolean isExceedInterval() {
        long interval = GnssSetting.getInstance().getIndexEvaluateInterval();

        // Seconds since the epoch, the same unit updateSp stores, so the difference below is in
        // seconds.
        long now = System.currentTimeMillis() / 1000L;
        if (sPHelper == null) {
            sPHelper = SharePreferenceHelper.getInstance(BDLocationConfig.getContext());
        }
        long lastTimeOfIndexEvaluate = sPHelper.optLong(LAST_TIME_FOR_INDEX_EVALUATE, 0L);
        // A stored 0 means no run has happened yet and passes at once; otherwise, with last 1000,
        // interval 3600 and now 4700, 3700 > 3600 passes, while now 4500 fails.
        return lastTimeOfIndexEvaluate == 0L || (now - lastTimeOfIndexEvaluate > interval);
    }

    private boolean isExceedTimes() {
        int limited = GnssSetting.getInstance().getIndexEvaluateTotalTimes();
        if (sPHelper == null) {
            sPHelper = SharePreferenceHelper.getInstance(BDLocationConfig.getContext());
        }
        int curIndexEvaluateTimes = sPHelper.optInt(INDEX_EVALUATE_TIMES, 0);
        // True while more runs are allowed: with a limit of 3, counts 0, 1 and 2 pass, and the
        // third updateSp brings the count to 3, after which this returns false.
        return curIndexEvaluateTimes < limited;
    }

    private void updateSp() {
        if (sPHelper == null) {
            sPHelper = SharePreferenceHelper.getInstance(BDLocationConfig.getContext());
        }
        sPHelper.putLong(LAST_TIME_FOR_INDEX_EVALUATE, System.currentTimeMillis() / 1000L);
        int curIndexEvaluateTimes = sPHelper.optInt(INDEX_EVALUATE_TIMES, 0);
        curIndexEvaluateTimes += 1;
        sPHelper.putInt(INDEX_EVALUATE_TIMES, curIndexEvaluateTimes);
    }


    private void evaluateIndex(LocationOption locationOption) {
        // Clears what the previous evaluation left on the shared client; mode and interval are
        // fixed here, and only the remaining settings come from the caller's option.
        bdLocationClient.reset();
        bdLocationClient.setLocationMode(0);
        bdLocationClient.setLocationInterval(0);
        bdLocationClient.setLocateAccuracy(locationOption.getLocateAccuracy());
        bdLocationClient.setLocationTimeOut(locationOption.getLocationTimeOutMs());
        bdLocationClient.setGeocodeMode(locationOption.geocodeMode());
        bdLocationClient.setMaxCacheTime(locationOption.getMaxCacheTime());
        bdLocationClient.setMaxCacheTimeForLocateFail(locationOption.getMaxCacheTimeForLocateFail());
        // The timestamp is the cacheMap key that lets a later type 2 or 3 location find this
        // request's device data.
        bdLocationClient.setTimeStamp(locationOption.getTimeStamp());

        // Both callbacks are empty; cached data is claimed only when tryEvaluateLocationForAMap
        // later sees a type 2 or 3 location with an option holding this timestamp.
        bdLocationClient.getLocation(new BDLocationClient.Callback() {
            @Override
            public void onLocationChanged(BDLocation location) {
            }

            @Override
            public void onError(BDLocationException exception) {
            }
        });
    }

    /**
     * Only the two getters above read these stored values; canEvaluate, isExceedTimes and
     * isExceedInterval read GnssSetting.
     */
    public void updateSettings(int evaluateLimitTotalTimes, long evaluateInterval) {
        if (sPHelper == null) {
            sPHelper = SharePreferenceHelper.getInstance(BDLocationConfig.getContext());
        }
        sPHelper.putInt(INDEX_EVALUATE_ALLOWED_TIMES, evaluateLimitTotalTimes);
        sPHelper.putLong(INDEX_EVALUATE_INTERVAL, evaluateInterval);
    }

    public SubmitDataCache tryEvaluateLocationForAMap(LocationOption locationOption, BDLocation bdLocation, DeviceLocation deviceLocation, DeviceStatus deviceStatus) {
        if (!canEvaluate()) {
            return null;
        }
        
        if (bdLocation == null || deviceLocation == null) {
            return null;
        }
        // 类型 1：缓存设备数据并发起一次评估定位；类型 2、3：按时间戳取回缓存的数据
        if (bdLocation.getLocationType() == 1) {
            // Current time in milliseconds as a string, for example "1234567890123".
            String timeStamp = System.currentTimeMillis() + "";
            SubmitDataCache submitDataCache = cacheMap.get(timeStamp);
            // An entry under this key exists only if another call stored one in the same
            // millisecond; otherwise both limits must pass before data is cached and a request
            // sent.
            if (submitDataCache == null && isExceedTimes() && isExceedInterval()) {
                cacheMap.put(timeStamp, new SubmitDataCache(deviceLocation, deviceStatus));
                // The key is written into the caller's option as well, so that option keeps it
                // after this call returns.
                locationOption.setTimeStamp(timeStamp);
                updateSp();
                evaluateIndex(locationOption);
            } else if (submitDataCache != null){
                // On a key collision the earlier entry is dropped and no request starts.
                cacheMap.remove(timeStamp);
            }
        } else if (bdLocation.getLocationType() == 2 || bdLocation.getLocationType() == 3) {
            String timeStamp = locationOption.getTimeStamp();
            SubmitDataCache evaluateInfo = cacheMap.get(timeStamp);
            // Each cached entry is returned at most once; a second location with the same key gets
            // null.
            if (evaluateInfo != null) {
                cacheMap.remove(timeStamp);
                return evaluateInfo;
            }
        }
        return null;
    }
}
