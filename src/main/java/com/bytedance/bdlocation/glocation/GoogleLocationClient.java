/*
 * Routes a single or continuous location request through the Google location settings check before
 * it starts. getLocation or startLocation records the request kind and callbacks under the object
 * lock and hands off to LocationSettingDialogUtil. If the settings dialog is shown, the host
 * activity must pass its result to locationAndStatistics. That method reports the user's choice,
 * starts the recorded request through the inherited one-argument methods and resets the state.
 * mLocType stays non-zero from the start of a request until clearLocType runs, and any second
 * request in that window fails at once.
 */
package com.bytedance.bdlocation.glocation;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.BDLocationException;

/**
 * BDLocationClient 子类，主要用于实现 Google 的 api
 * <p>
 * GoogleLocationClient 不支持多线程定位，如果使用多线程定位，请Copy并实例化多个 GoogleLocationClient
 */
public class GoogleLocationClient extends BDLocationClient {

    public static final int UNLOCATION = 0;
    public static final int LOCATION_ONCE = 1;
    public static final int LOCATION_AUTO = 2;

    /**
     * 当前正在定位哪种类型的定位
     */
    public int mLocType;

    /**
     * Kept so locationAndStatistics, which receives no callbacks, can start the recorded request.
     */
    public Callback mCallback = null;
    public DialogCallback mDialogCallback = null;

    /**
     *  定位设置弹窗的回调
     */
    public interface DialogCallback{
        public void onCheck(boolean checked);
        public void onAccept();
        public void onDeny();
    }

    public GoogleLocationClient(String logTag) {
        super(logTag);
        // Starts idle so the first request is accepted.
        clearLocType();
    }

    public void clearLocType(){
        synchronized (this){
            mLocType = UNLOCATION;
            mCallback = null;
            mDialogCallback = null;
        }
    }


    @Override
    public GoogleLocationClient reset() {
        super.reset();
        // Dropping the pending kind and callbacks lets the next getLocation or startLocation
        // proceed.
        clearLocType();
        return this;
    }

    /**
     * 进行单次定位
     *
     * GoogleLocationClient 不支持多线程定位，如果使用多线程定位，请Copy并实例化多个 GoogleLocationClient
     */
    public void getLocation(final Activity activity, Callback callback, DialogCallback dialogCallback) {
        synchronized (this){
            // Check and set share one lock so two concurrent calls cannot both start; the loser
            // gets error code 40 through its own callback.
            if (mLocType != UNLOCATION){
                callback.onError(new BDLocationException("GoogleLocationClient unable to multithread locate, you can create multiple clients to locate", "Google", "40"));
                return;
            }

            mLocType = LOCATION_ONCE;
            mCallback = callback;
            mDialogCallback = dialogCallback;
        }
        // Called outside the lock; from here the util either starts the location itself or leaves
        // it to locationAndStatistics after the dialog.
        LocationSettingDialogUtil.showSettingDialog(activity, this, LOCATION_ONCE, callback, dialogCallback);
    }

    /**
     *  开始连续定位
     *
     * GoogleLocationClient 不支持多线程定位，如果使用多线程定位，请Copy并实例化多个 GoogleLocationClient
     */
    public void startLocation(final Activity activity, Callback callback, DialogCallback dialogCallback) {
        synchronized (this){
            if (mLocType != UNLOCATION){
                callback.onError(new BDLocationException("GoogleLocationClient unable to concurrent locate, you can create multiple clients to concurrent locate", "Google", "40"));
                return;
            }
            mLocType = LOCATION_AUTO;
            mCallback = callback;
            mDialogCallback = dialogCallback;
        }
        LocationSettingDialogUtil.showSettingDialog(activity, this, LOCATION_AUTO, callback, dialogCallback);
    }


    /**
     * 用于处理  DialogCallback.onCheck 响应后的处理，需要在 AppCompatActivity#onActivityResult 方法中进行调用
     * @return  true 表示处理完成，false表示不是对Google弹窗的反馈
     */
    public boolean locationAndStatistics(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case LocationSettingDialogUtil.REQUEST_CHECK_SETTINGS:
                // onCheck(true) signals that the dialog was shown; a result code other than OK or
                // CANCELED reports neither accept nor deny.
                if (mDialogCallback != null) {
                    mDialogCallback.onCheck(true);
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            mDialogCallback.onAccept();
                            break;
                        case Activity.RESULT_CANCELED:
                            mDialogCallback.onDeny();
                            break;
                    }
                }

                // The recorded request runs whether the user accepted or declined.
                switch (mLocType){
                    case LOCATION_AUTO:
                        startLocation(mCallback);
                        break;
                    case LOCATION_ONCE:
                        getLocation(mCallback);
                        break;
                    case UNLOCATION:
                    default:
                        break;
                }
                // Reset after dispatch so the client can take its next request.
                clearLocType();
                return true;
            default:
                return false;
        }
    }

}
