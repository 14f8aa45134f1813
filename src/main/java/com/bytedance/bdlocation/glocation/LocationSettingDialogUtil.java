/*
 * Checks whether the device's location settings suit a GoogleLocationClient request and, when they
 * do not but the problem is resolvable, shows Google Play services' settings dialog.
 * showSettingDialog builds a location request from the client's mode and asks the settings client
 * to check it. On success it starts the request kind given as locType (1 single, 2 continuous) and
 * clears the client's state. On a resolvable failure it launches the dialog with
 * REQUEST_CHECK_SETTINGS, leaving locationAndStatistics to finish the request. A connection
 * failure of the GoogleApiClient built alongside runs the same start-and-clear path.
 */
package com.bytedance.bdlocation.glocation;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.log.Logger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class LocationSettingDialogUtil {
    public static final String TAG = "LocationSettingDialogUt";
    /**
     * Request code carried back in the activity result, which locationAndStatistics matches to
     * recognise this dialog.
     */
    public static final int REQUEST_CHECK_SETTINGS = 0x1001;

    /**
     * 新建一个 GoogleApiClient 并进行配置
     */
    public static GoogleApiClient initGoogleApiClient(final Context activity, final GoogleLocationClient client, final int locType, final BDLocationClient.Callback callback, final GoogleLocationClient.DialogCallback dialogCallback) {
        // A connection failure still starts the location, so locating goes ahead without the
        // settings check.
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(activity)
                .addApi(LocationServices.API)
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        switch (locType){
                            case 1:
                                client.getLocation(callback);
                                break;
                            case 2:
                                client.startLocation(callback);
                                break;
                        }
                        dialogCallback.onCheck(false);
                        client.clearLocType();
                    }
                })
                .build();
        // connect() is asynchronous; both settings listeners disconnect this client once the check
        // ends.
        googleApiClient.connect();
        return googleApiClient;
    }

    /**
     * 弹出提示窗
     */
    public static void showSettingDialog(final Activity activity, GoogleLocationClient client, final int locType, final BDLocationClient.Callback callback, final GoogleLocationClient.DialogCallback dialogCallback) {
        if (client == null || activity == null) {
            Logger.e(TAG, "client is null or activity is null");
            return;
        }

        final GoogleApiClient googleApiClient = initGoogleApiClient(activity, client, locType, callback, dialogCallback);

        LocationRequest request = LocationRequest.create();
        request.setPriority(getPriority(client.getLocationMode()));
        // Milliseconds: updates requested every 10 s, at most every 5 s.
        request.setInterval(10 * 1000);
        request.setFastestInterval(5 * 1000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(request);
        // setAlwaysShow(true) asks Play services to show the dialog without a never-ask-again
        // choice.
        builder.setAlwaysShow(true);
        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(activity).checkLocationSettings(builder.build());

        // Listeners bound to the activity are removed when it stops, so a result arriving after
        // that is not delivered here.
        result.addOnSuccessListener(activity, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                googleApiClient.disconnect();

                // Settings already meet the request: start it now, report that no dialog was shown
                // and free the client for its next request.
                switch (locType){
                    case 1:
                        client.getLocation(callback);
                        break;
                    case 2:
                        client.startLocation(callback);
                        break;
                }

                dialogCallback.onCheck(false);
                client.clearLocType();
            }
        });

        result.addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                googleApiClient.disconnect();

                if (e instanceof ResolvableApiException) {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    try {
                        // Shows the dialog; the user's answer returns through the activity's
                        // onActivityResult with REQUEST_CHECK_SETTINGS.
                        resolvable.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e1) {
                    }
                }
            }
        });
    }

    /**
     *  Google 配置的 定位权限优先级
     */
    public static int getPriority(int locationMode) {
        // Mode 0 gives PRIORITY_LOW_POWER; mode 1 or any other non-zero value gives
        // PRIORITY_HIGH_ACCURACY.
        if (locationMode != 0) {
            return LocationRequest.PRIORITY_HIGH_ACCURACY;
        }
        return LocationRequest.PRIORITY_LOW_POWER;
    }


}
